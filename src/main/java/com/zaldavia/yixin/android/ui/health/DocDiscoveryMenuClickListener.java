/*
 * Click handler that sends an app-wide broadcast with the action "action.open.left.slide.menu";
 * the left menu opens only if a receiver for that action is registered.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;

final class DocDiscoveryMenuClickListener implements View.OnClickListener {

	final DocDiscoveryMainNUiActivity activity;

	DocDiscoveryMenuClickListener(DocDiscoveryMainNUiActivity activityArg) {
		this.activity = activityArg;
	}

	@Override
	public final void onClick(View v) {
		activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
	}

}
