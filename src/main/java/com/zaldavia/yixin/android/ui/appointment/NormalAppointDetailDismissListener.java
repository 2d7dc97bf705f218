package com.zaldavia.yixin.android.ui.appointment;

import android.content.DialogInterface;

final class NormalAppointDetailDismissListener implements DialogInterface.OnClickListener {
	final NormalAppointRecordItemDetailActivity activity;

	NormalAppointDetailDismissListener(NormalAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog.
		dialog.dismiss();
	}
}
