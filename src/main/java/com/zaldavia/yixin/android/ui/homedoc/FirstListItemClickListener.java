/*
 * Item click callback for the first record list: logs the clicked position, takes the matching
 * entry from adapter1 and opens its service detail.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.utility.DebugLog;

final class FirstListItemClickListener implements AdapterView.OnItemClickListener {
	FirstListItemClickListener(HomeDocUserRecordActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		DebugLog.info("test", "oic1:" + i);
		// 列表首行为下拉刷新头，位置需减一
		ConsultDurationItem item = (ConsultDurationItem) activity.adapter1.getItems()
				.get(i - 1);
		// The second argument 1 tells entryServiceDetail which list the item came from;
		// SecondListItemClickListener passes 2.
		activity.entryServiceDetail(item, 1);
	}
	
	final HomeDocUserRecordActivity activity;
}
