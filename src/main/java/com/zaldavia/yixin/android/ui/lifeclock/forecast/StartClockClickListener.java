/*
 * When canStartClockEx allows it, passes two values read from LifeClockManager into its setters
 * and starts the life clock. After 200 ms, FinishResultRunnable returns RESULT_OK and closes the
 * page. Otherwise a prompt toast shows and the page stays open.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;

/**
 * 创建闹钟，并关闭当前页面
 */
final class StartClockClickListener implements View.OnClickListener {
	
	final LifeForecastActivity activity;
	
	StartClockClickListener(LifeForecastActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    if(activity.canStartClockEx()) {
            LifeClockManager.getInstance().setForecastAgeValue(LifeClockManager.getHealthAge());
            LifeClockManager.getInstance().setHealthAgeValue(LifeClockManager.getPredictedScore());
            activity.tryDoStartLifeClock(false);
            activity.mHandler.postDelayed(new FinishResultRunnable(this), 200);
        }else{
            String strPrompt = activity.getResources().getString(R.string.lifeclock_lengthy_prompt);
            activity.showToast(strPrompt);
        }
	}

}
