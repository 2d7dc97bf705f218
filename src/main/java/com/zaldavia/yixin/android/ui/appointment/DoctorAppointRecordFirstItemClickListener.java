package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.List;

final class DoctorAppointRecordFirstItemClickListener implements AdapterView.OnItemClickListener {
	final DoctorAppointRecordActivity activity;

	DoctorAppointRecordFirstItemClickListener(DoctorAppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.info("test", "oic1:" + position);
		// List view positions are one ahead of the data list because of the pull header.
		int pos = position - 1;
		List items = activity.adapter_1.getItems();
		if (items != null && pos >= 0 && pos < items.size()) {
			activity.entryDocCheckDetail((ConsultMedicineItem) items.get(pos),
					DoctorAppointRecordActivity.TYPE_NEW_APPOINTMENT, 1);
		}
	}
}
