/*
 * Opens EmergencyCardActivity, with no extras, whenever the card description screen's view is
 * clicked.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;

final class EmergencyCardClickListener implements View.OnClickListener {
	final EmergencyCardDescribeActivity activity;

	EmergencyCardClickListener(EmergencyCardDescribeActivity emergencycarddescribe) {
		activity = emergencycarddescribe;
	}

	@Override
    public final void onClick(View v) {
			activity.startActivity(new Intent(activity,
					EmergencyCardActivity.class));

	}
}
