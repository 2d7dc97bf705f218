/*
 * Opens weather, the reminder list or the news list from the popup shortcut buttons. After every
 * click, including one whose id matches no case, it posts a PopWindowRunnable to the activity's
 * handler. That runnable toggles the popup 200 ms later if it is still visible.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.RemindListActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsListActivity;

/*package*/ final class ShortcutClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that PopWindowRunnable can reach the activity's popup layout through this
	 * listener.
	 */
	final LifeClockMainActivity activity;
	
	ShortcutClickListener(LifeClockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.popBtnWeatherForecastId:
			Intent intent = new Intent(activity, WeatherActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.popBtnLifeRemindCalendarId:
			intent = new Intent(activity, RemindListActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.popBtnLifeNewsHealthTreatmentId:
			intent = new Intent(activity, LifeNewsListActivity.class);
			activity.startActivity(intent);
			break;
		}
		// The 200 ms delay lets the launch begin before the popup is toggled.
		activity.handler.postDelayed(new PopWindowRunnable(this), 200);
	}

}
