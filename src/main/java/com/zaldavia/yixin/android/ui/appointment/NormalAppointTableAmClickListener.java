package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

final class NormalAppointTableAmClickListener implements AdapterView.OnItemClickListener {
	final NormalAppointTableActivity activity;

	NormalAppointTableAmClickListener(NormalAppointTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.doOnAMItemClick(position, activity.amAdapter.getSlotTime(position));
	}
}
