package com.zaldavia.yixin.android.ui.appointment;

import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 列表刷新：下拉刷新第一页，上拉加载下一页
 */
final class DoctorAppointRecordRefreshListener implements PullRefreshCallback {
	final DoctorAppointRecordActivity activity;

	DoctorAppointRecordRefreshListener(DoctorAppointRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * The view tag is the tab index 0..3, which maps to KIND_TEXT, KIND_IMAGE, KIND_AUDIO and
	 * KIND_VIDEO.
	 */
	private static int kindOf(PullToRefreshBase view) {
		int tab = ((Integer) view.getTag()).intValue();
		if (tab == 0) {
			return ConsultMedicineItem.KIND_TEXT;
		} else if (tab == 1) {
			return ConsultMedicineItem.KIND_IMAGE;
		} else if (tab == 2) {
			return ConsultMedicineItem.KIND_AUDIO;
		}
		return ConsultMedicineItem.KIND_VIDEO;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		activity.startSearchRecordFromServer(true, true, kindOf(view));
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		activity.startSearchRecordFromServer(false, true, kindOf(view));
	}
}
