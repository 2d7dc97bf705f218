package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;

final class StopAppointmentSubmitListener implements View.OnClickListener {
	final StopAppointmentActivity activity;

	StopAppointmentSubmitListener(StopAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.doConfirmSubmit();
	}
}
