/*
 * Dialog button listener for NotifyActivity whose only action is dismissing the dialog it belongs
 * to; the activity reference is kept but not read.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;

final class ClearDialogCancelListener implements DialogInterface.OnClickListener {
	final NotifyActivity activity;

	ClearDialogCancelListener(NotifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
