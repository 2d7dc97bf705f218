package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

final class DoctorAppointTablePmItemClickListener implements AdapterView.OnItemClickListener {
	final DoctorAppointTableActivity activity;

	DoctorAppointTablePmItemClickListener(DoctorAppointTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.doOnPMItemClick(position);
	}
}
