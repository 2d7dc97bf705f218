/*
 * Opens one of four emergency screens from a menu list of the main activity, chosen by the tapped
 * row's position.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class EmergencyMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LifeSafeguardMainActivity	activity;

	EmergencyMenuItemClickListener(LifeSafeguardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent;
		// Rows 0 to 3 open the card description, knowledge, device and first-aid guide screens in
		// that order; any other position does nothing, so the menu order must match these cases.
		switch (position) {
			case 0:
				intent = new Intent(this.activity,
						EmergencyCardDescribeActivity.class);
				this.activity.startActivity(intent);
				break;

			case 1:
				intent = new Intent(this.activity,
						EmergencyKnowledgeActivity.class);
				this.activity.startActivity(intent);
				break;

			case 2:
				intent = new Intent(this.activity,
						EmergencyDeviceActivity.class);
				this.activity.startActivity(intent);
				break;

			case 3:
				intent = new Intent(this.activity, FirstAidGuideActivity.class);
				this.activity.startActivity(intent);
				break;

			default:
				break;
		}
	}
}
