/*
 * On confirm, shows a progress dialog in NotifyActivity and starts a new thread running
 * ClearDialogTask. The task reaches the activity back through this listener's activity field.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ClearDialogOkListener implements DialogInterface.OnClickListener {
	final NotifyActivity activity;

	ClearDialogOkListener(NotifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog(
				activity.getString(R.string.tip_title), 
				activity.getString(R.string.tip_processing));
		
		// The reset work runs off the UI thread, and the task reports back through the activity's
		// UI handler.
		Thread th = new Thread(new ClearDialogTask(this));
		th.start();
	}
}
