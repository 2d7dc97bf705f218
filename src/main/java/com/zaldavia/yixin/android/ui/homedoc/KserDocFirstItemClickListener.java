package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.List;

final class KserDocFirstItemClickListener implements AdapterView.OnItemClickListener {
	final KserRecordOfDocActivity activity;

	KserDocFirstItemClickListener(KserRecordOfDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.info("test", "oic1:" + position);
		// 列表首行为下拉刷新头，位置需减一
		int pos = position - 1;
		List items = activity.adapter_1.getItems();
		if (items != null && pos >= 0 && pos < items.size()) {
			activity.entryServiceDetail((ConsultServiceItem) items.get(pos), 1);
		}
	}
}
