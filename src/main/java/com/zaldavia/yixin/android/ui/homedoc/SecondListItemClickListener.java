/*
 * Item click callback for the second record list: the position is shifted down by one, as in the
 * first list, the item is read from adapter2 and opened with list number 2.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.utility.DebugLog;

final class SecondListItemClickListener implements AdapterView.OnItemClickListener {
	SecondListItemClickListener(HomeDocUserRecordActivity activity){
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		DebugLog.info("test", "oic2:" + i);
		ConsultDurationItem item = (ConsultDurationItem) activity.adapter2.getItems()
				.get(i - 1);
		activity.entryServiceDetail(item, 2);
	}
	
	final HomeDocUserRecordActivity activity;
}
