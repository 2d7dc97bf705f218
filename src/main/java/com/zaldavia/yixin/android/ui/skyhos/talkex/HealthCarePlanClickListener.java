/*
 * Receives taps on the health care plan list built in AttachItemClickListener and forwards the
 * tapped position to the activity's startHealthCarePlan.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 健康计划Click
 *
 */
final class HealthCarePlanClickListener implements OnItemClickListener {
	final AttachItemClickListener attachItemClickListener;

	HealthCarePlanClickListener(AttachItemClickListener attachItemClickListener) {
		this.attachItemClickListener = attachItemClickListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 3 are passed through unchanged, one per dialog item; any other position
		// does nothing.
		switch (position) {
		case 0:
			attachItemClickListener.activity.startHealthCarePlan(0);
			break;
		case 1:
			attachItemClickListener.activity.startHealthCarePlan(1);
			break;
		case 2:
			attachItemClickListener.activity.startHealthCarePlan(2);
			break;
		case 3:
			attachItemClickListener.activity.startHealthCarePlan(3);
			break;

		default:
			break;
		}
	}
}
