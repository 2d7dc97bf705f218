/*
 * Opens the life-forecast prompt when the forecast button is clicked. Before anything else it
 * checks hasStartClock, so until the clock is started every click only shows the start-clock
 * warning.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.lifeclock.forecast.LifeForecastPromptActivity;

/*package*/ final class ForecastClickListener implements View.OnClickListener{
	private final LifeClockMainActivity activity;
	
	ForecastClickListener(LifeClockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The gate runs before the view id is read, so a click from any view warns when the clock
		// is not started.
		if(!activity.hasStartClock()) {
			activity.warnToStartClock();
			return;
		}
		
		int id = v.getId();
		// Only ibtn_lifeclock_forcast launches anything; any other view id that reaches this
		// listener is ignored.
		switch (id) {
		case R.id.ibtn_lifeclock_forcast:
			Intent intent = new Intent(activity, LifeForecastPromptActivity.class);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}

}
