package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;

final class DoctorAppointRecordItemDetailBackClickListener implements View.OnClickListener {
	final DoctorAppointRecordItemDetailActivity activity;

	DoctorAppointRecordItemDetailBackClickListener(DoctorAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same as the back key: a cancel is reported to the record list.
		activity.myfinish();
	}
}
