/*
 * Sends every click, whichever view it comes from, to the knowledge detail activity's
 * showSelectDiaog.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.view.View;

final class EmergencyKnowledgeClickListener implements View.OnClickListener {
	final EmergencyKnowledgeDetailActivity activity;

	EmergencyKnowledgeClickListener(EmergencyKnowledgeDetailActivity emergencyknowledgedetail) {
		activity = emergencyknowledgedetail;
	}

	@Override
    public final void onClick(View v) {
		activity.showSelectDiaog();
	}
}
