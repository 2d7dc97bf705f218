/*
 * Click handler that closes the activity and plays a slide-out transition.
 * overridePendingTransition is called right after finish so the given animations replace the
 * default exit animation.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 关闭当前页面
 */
final class CloseClickListener implements View.OnClickListener {
	
	final LifeForecastActivity activity;
	
	CloseClickListener(LifeForecastActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.lifeclock_forecast_outright, R.anim.lifeclock_forecast_inleft);
	}

}
