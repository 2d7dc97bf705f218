/*
 * Starts AddSurgeryHistoryActivity for a result with request code 0, and the surgery-history
 * screen picks up the returned outcome in its result callback.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;

final class SurgeryHistoryAddListener implements View.OnClickListener {
	final SurgeryHistoryActivity activity;

	SurgeryHistoryAddListener(SurgeryHistoryActivity activity) {
			this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, AddSurgeryHistoryActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
