package com.zaldavia.yixin.android.ui.appointment;

import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

/**
 * 监听页面切换：每个页面第一次显示时才从服务器加载
 */
final class DoctorAppointRecordPageListener implements ExpandListener {
	final DoctorAppointRecordActivity activity;

	DoctorAppointRecordPageListener(DoctorAppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExpandChanged(int index) {
		activity.showingPageIndex = index;
		// The first tab is loaded in onCreate.
		if (index != 0) {
			if (!activity.pageFirstComeMap.containsKey(index)) {
				activity.pageFirstComeMap.put(index, index);
				if (index == 1) {
					activity.startSearchRecordFromServer(true, false, ConsultMedicineItem.KIND_IMAGE);
				} else if (index == 2) {
					activity.startSearchRecordFromServer(true, false, ConsultMedicineItem.KIND_AUDIO);
				} else if (index == 3) {
					activity.startSearchRecordFromServer(true, false, ConsultMedicineItem.KIND_VIDEO);
				}
			}
		}
	}
}
