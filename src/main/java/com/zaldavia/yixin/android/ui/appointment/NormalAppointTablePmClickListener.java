package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

final class NormalAppointTablePmClickListener implements AdapterView.OnItemClickListener {
	final NormalAppointTableActivity activity;

	NormalAppointTablePmClickListener(NormalAppointTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.doOnPMItemClick(position, activity.pmAdapter.getSlotTime(position));
	}
}
