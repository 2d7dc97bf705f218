/*
 * Dialog button listener that asks mHomeDocManager to set the opposite of the activity's current
 * mKNOnOffState, behind a progress dialog.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class OnOffDialogListener implements OnClickListener {
	final KserManagerActivity activity;

	OnOffDialogListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Without network nothing is sent and no progress dialog appears; which button was pressed
		// is never read.
		if (CommonUtils.checkNetworkAvailable()) {
			this.activity.showProgressDialog(this.activity
					.getString(R.string.waiting_title), this.activity
					.getString(R.string.action_submit));
			this.activity.mHomeDocManager
					.setStatFlag(!this.activity.mKNOnOffState);
		}

	}
}
