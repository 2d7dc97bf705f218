/*
 * Click handler that opens the settings screen, using HealthMainActivity only as the launch
 * context; it keeps no other state.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;

final class HealthMainSettingClickListener implements
		View.OnClickListener {
	
	final HealthMainActivity activity;
	
	HealthMainSettingClickListener(HealthMainActivity activityArg) {
		this.activity = activityArg;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingMainActivity.class));
		return;
	}
}
