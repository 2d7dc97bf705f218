/*
 * Loads the questionnaire for the activity on a background thread and prepares its answer state.
 * The forecast type picks which loader runs. An empty or missing question list ends the run
 * without sending message 1, so the page stays empty. For the type-2 category numbered 6, trailing
 * questions marked with the female-only keyword are dropped unless the user's gender is 2. Finally
 * it resets the position to 1, fills both answer arrays with their unanswered markers and sends
 * message 1 to QueHandler.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.lifeclock.kser.LifeTest;
import com.zaldavia.yixin.android.ui.lifeclock.kser.TestQuestion;
import com.zaldavia.yixin.android.utility.DebugLog;

final class LoadCategoryRunnable implements Runnable {
	
	final LifeForecastQueActivity activity;
	
	LoadCategoryRunnable(LifeForecastQueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (2 == activity.mForecastType) {
			activity.mCategory = LifeTest.loadLifeTest(activity.mForecastId);
		} else {
			activity.mCategory = LifeTest.loadHealthTest(activity.mForecastId);
		}
		if (activity.mCategory == null || activity.mCategory.questions == null) {
			DebugLog.error(LifeForecastQueActivity.TAG,
					"mCategory==null || mCategory.mQuestions==null");
		}
		if (activity.mCategory == null || activity.mCategory.questions == null
				|| activity.mCategory.questions.size() <= 0) {
			return;
		}

		/*
		 * 过滤男性不监测的问题
		 * 从最后一条判断回去
		 * 如果含有关键词
		 * 则删除问题
		 * */
		do{
			if(2 != activity.mForecastType
					|| 6 != activity.mCategory.number){
				break;
			}
			long userId = AppContext.helper.getLong("key.account.uid");
			PersonalInfo personInfo = PersonalInfoManager.getInstance().getUserDetail(userId);
			final int USER_GENDER_FEMALE = 2;
			int userGender = 0;//这个初始值为0,当personInfo为空时,表示过滤掉限女性的条目
			if(personInfo != null) {
				userGender = personInfo.gender;
			}
			// Up to two passes each test the current last question and remove it only if its title
			// contains the keyword, so only a trailing run of such questions is dropped. Lists of
			// two or fewer questions are left whole.
			if(USER_GENDER_FEMALE != userGender) {
				int REMOVE_COUNT = 2;
				if(activity.mCategory.questions.size() <= REMOVE_COUNT) {
					break;
				}
				for(int i=0;i<REMOVE_COUNT;i++) {
					int lastIndex = activity.mCategory.questions.size();
					// Exceptions, such as one from a null title, are ignored, and that pass
					// removes nothing.
					try{
						int lastPos = lastIndex-1;
						TestQuestion lastQuestion = (TestQuestion) activity.mCategory.questions.get(lastPos);
						String lastTitle = lastQuestion.title;
						final String FILTER_FEM_STRING = "限女性";
						if(lastTitle.contains(FILTER_FEM_STRING)) {
							activity.mCategory.questions.remove(lastIndex-1);
						}
					}catch(Exception e){
					}
				}
			}
		}while(false);
		
		activity.mCurrPostion = 1;
		// The total is taken after filtering, so the array sizes and the title count match the
		// remaining questions.
		activity.mQuesTotal = activity.mCategory.questions.size();
		activity.mCheckedScore = new int[activity.mQuesTotal];
		for (int i = 0; i < activity.mQuesTotal; i++) {
			activity.mCheckedScore[i] = -9999;
		}
		activity.mCheckedID = new int[activity.mQuesTotal];
		for (int i = 0; i < activity.mQuesTotal; i++) {
			// not yet answered
			activity.mCheckedID[i] = -9998;
		}
		// category data loaded
		activity.mHandler.sendEmptyMessage(1);
	}

}
