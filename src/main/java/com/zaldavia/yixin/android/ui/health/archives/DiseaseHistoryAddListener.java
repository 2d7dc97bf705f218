/*
 * Opens AddDiseaseHistoryActivity for a result with request code 0, so the disease-history screen
 * gets the add screen's outcome in its result callback.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;

final class DiseaseHistoryAddListener implements View.OnClickListener {
	final DiseaseHistoryActivity activity;

	DiseaseHistoryAddListener(DiseaseHistoryActivity activity) {
			this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(this.activity, AddDiseaseHistoryActivity.class);
		this.activity.startActivityForResult(intent, 0);
	}

}
