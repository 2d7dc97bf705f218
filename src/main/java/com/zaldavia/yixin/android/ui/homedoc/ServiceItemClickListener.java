/*
 * Item click callback on the doctor info screen that opens the user-side service detail screen for
 * the tapped service. The intent carries the doctor uid, the item's sortOrder as server_id and its
 * groupId as server_state.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultHeaderItem;

final class ServiceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	ServiceItemClickListener(HomeDocUserDocInfoActivity activity) {
		this.activity=activity;
	}
	
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position indexes the items directly, with no header offset, unlike the record list
        // listeners.
        ConsultHeaderItem item = (ConsultHeaderItem)activity.mAdapter.getItems().get(i);
        Intent intent = new Intent(activity, HomedocServiceDetailUserActivity.class);
        intent.putExtra("intent.doctor.uid", activity.doctorUid);
        intent.putExtra("server_id", item.sortOrder);
        intent.putExtra("server_state", item.groupId);
        activity.startActivity(intent);
    }
	
	final HomeDocUserDocInfoActivity activity;
}
