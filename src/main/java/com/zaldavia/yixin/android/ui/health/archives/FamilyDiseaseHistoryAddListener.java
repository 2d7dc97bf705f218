/*
 * Starts AddDiseaseFamilyActivity for a result with request code 0. The new intent is stored in
 * the activity's shared intent field, replacing what it held, rather than in a local variable.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;

final class FamilyDiseaseHistoryAddListener implements View.OnClickListener {
	final FamilyDiseaseHistoryActivity activity;

	FamilyDiseaseHistoryAddListener(FamilyDiseaseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.intent = new Intent(activity, AddDiseaseFamilyActivity.class);
		activity.startActivityForResult(activity.intent, 0);
	}

}
