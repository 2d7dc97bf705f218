package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

final class DoctorAppointTableAmItemClickListener implements AdapterView.OnItemClickListener {
	final DoctorAppointTableActivity activity;

	DoctorAppointTableAmItemClickListener(DoctorAppointTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.doOnAMItemClick(position);
	}
}
