/*
 * Click handler that opens the settings screen, using DocServerMainActivity only as the launch
 * context.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;

final class DocServerSettingClickListener implements
		View.OnClickListener {
	
	final DocServerMainActivity activity;
	
	DocServerSettingClickListener(DocServerMainActivity activityArg) {
		this.activity = activityArg;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingMainActivity.class));
		return;
	}
}
