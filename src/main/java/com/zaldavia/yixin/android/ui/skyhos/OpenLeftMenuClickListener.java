/*
 * Asks for the left slide menu by broadcasting the "action.open.left.slide.menu" intent with no
 * extras; any receiver registered for that action acts on it.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

class OpenLeftMenuClickListener implements View.OnClickListener {
	final SkyClinicDocMainNUIActivity activity;

	OpenLeftMenuClickListener(SkyClinicDocMainNUIActivity skyclinicdocmainnuiactivity) {
		super();
		activity = skyclinicdocmainnuiactivity;
	}

	public final void onClick(View v) {
		activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
    }

}
