package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;

final class DoctorAppointTableBackClickListener implements View.OnClickListener {
	final DoctorAppointTableActivity activity;

	DoctorAppointTableBackClickListener(DoctorAppointTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Returns the day's slot count to the calendar, like the back key.
		activity.myfinish();
	}
}
