package com.zaldavia.yixin.android.ui.appointment;

import android.content.DialogInterface;

final class DocSetAppointmentDismissListener implements DialogInterface.OnClickListener {
	final DocSetAppointmentManageActivity activity;

	DocSetAppointmentDismissListener(DocSetAppointmentManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog.
		dialog.dismiss();
	}
}
