/*
 * Steps back one question. mCurrPostion is 1-based while showNextQues takes a 0-based index, so
 * moving from 3 to 2 shows index 1 with the backward slide. Message 2 then refreshes the title and
 * buttons 100 ms later.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.view.View;

/**
 * 上一页
 */
final class FrontBtnListener implements View.OnClickListener {
	
	final LifeForecastQueActivity activity;
	
	FrontBtnListener(LifeForecastQueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.mCurrPostion > 1) {
			activity.mCurrPostion--;
			activity.showNextQues(activity.mCurrPostion - 1, -1);
			// refresh the whole page
			activity.mHandler.sendEmptyMessageDelayed(2, 100);
		}
	}

}
