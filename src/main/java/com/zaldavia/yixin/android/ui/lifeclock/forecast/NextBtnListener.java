/*
 * Advances the questionnaire or submits it. An unanswered current question only shows a prompt. On
 * the last question, every score other than -9999 is summed. If HealthCacheManager has no flag for
 * this type, id and score, the total is uploaded; otherwise a completed prompt shows and the page
 * closes without uploading. On any other question the position moves forward, the next question
 * slides in and message 2 refreshes the page after 100 ms.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 下一页
 */
final class NextBtnListener implements View.OnClickListener {
	
	final LifeForecastQueActivity activity;
	
	NextBtnListener(LifeForecastQueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Ignores clicks before loading has set a valid position.
		if (activity.mCurrPostion <= 0 || activity.mCurrPostion > activity.mQuesTotal) {
			return;
		}
		if (-9999 == activity.mCheckedScore[activity.mCurrPostion - 1]) {
			String strPrompt = activity.getResources().getString(R.string.lifeclock_dailytest_selecteanswer_prompt);
			activity.showToast(strPrompt);
			return;
		}
		if (activity.mCurrPostion >= activity.mQuesTotal) {
			int typeScore = 0;
			for (int i = 0; i < activity.mCheckedScore.length; i++) {
				if (activity.mCheckedScore[i] != -9999) {
					typeScore += activity.mCheckedScore[i];
				}
			}
			boolean doSubmit = !activity.mHealthManager.hasFlag(activity.mForecastType, activity.mForecastId, typeScore);
			if (doSubmit) {
				activity.doSubmitTestProblem(activity.mForecastType, activity.mForecastId, typeScore);
				return;
			}
			String prompt = activity.getResources().getString(R.string.lifeclock_forecast_evaluatecompleted);
			activity.showToast(prompt);
			activity.finish();
			return;
		}
		activity.mCurrPostion++;
		activity.showNextQues(activity.mCurrPostion - 1, 1);
		// refresh the whole page
		activity.mHandler.sendEmptyMessageDelayed(2, 100);
	}

}
