/*
 * Starts LifeForecastActivity for a result with request code 11 and plays a slide transition. The
 * prompt activity receives the outcome through its result callback under that code.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 开始测试
 * 前往健康自测的预览页
 */
final class PromptClickListener implements View.OnClickListener {
	
	final LifeForecastPromptActivity activity;
	
	PromptClickListener(LifeForecastPromptActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        Intent healthForecastIntent = new Intent(activity, LifeForecastActivity.class);
        activity.startActivityForResult(healthForecastIntent, 11);
        activity.overridePendingTransition(R.anim.lifeclock_forecast_outleft, R.anim.lifeclock_forecast_inright);
    }

}
