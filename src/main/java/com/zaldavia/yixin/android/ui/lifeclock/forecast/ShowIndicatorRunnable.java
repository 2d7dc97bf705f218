/*
 * Posted 20 ms after refreshUi hides the answer indicator, it makes the indicator visible again.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.view.View;

final class ShowIndicatorRunnable implements Runnable {
	
	final LifeForecastQueActivity activity;
	
	ShowIndicatorRunnable(LifeForecastQueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mImgIndicate.setVisibility(View.VISIBLE);
	}

}
