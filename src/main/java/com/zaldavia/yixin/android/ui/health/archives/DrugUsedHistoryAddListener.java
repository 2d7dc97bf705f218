/*
 * Starts AddDrugUsedActivity for a result with request code 0, and the drug-history screen gets
 * the outcome back through its result callback.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;

final class DrugUsedHistoryAddListener implements View.OnClickListener {
	final DrugUsedHistoryActivity activity;

	DrugUsedHistoryAddListener(DrugUsedHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, AddDrugUsedActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
