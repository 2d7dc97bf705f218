/*
 * Opens the questionnaire for the clicked item. The view's tag must hold the forecast id as an
 * Integer, and the id is sent with type 2 under request code 10.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.content.Intent;
import android.view.View;

final class StartQuestionClickListener implements View.OnClickListener {
	
	final LifeForecastActivity activity;
	
	StartQuestionClickListener(LifeForecastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Integer id = (Integer) v.getTag();
		int forecastId = id.intValue();
		Intent forecastIntent = new Intent(activity, LifeForecastQueActivity.class);
		forecastIntent.putExtra("forecast_type", 2);
		forecastIntent.putExtra("forecast_id", forecastId);
		activity.startActivityForResult(forecastIntent, 10);
	}

}
