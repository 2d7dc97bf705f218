package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HomedocServiceDetailDocActivity activity;

	DismissDialogListener(HomedocServiceDetailDocActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only closes the dialog; the service keeps its state.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
