/*
 * Item click handler that opens the service description screen for the tapped row. It reads the
 * server id from the in-use list when type is 1, and from the unused list otherwise.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.RecordInfo;

final class ServerItemClickListener implements AdapterView.OnItemClickListener {
	final DocMyCreateServerActivity activity;
    
    ServerItemClickListener(DocMyCreateServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are offset by one, so position 2 reads list index 1. isShow is always passed as
		// false.
		activity.startActivity(new Intent(activity, DocServerDescActivity.class)
				.putExtra("serverId",	activity.type == 1 ? ((RecordInfo) activity.dataUseing.get(position - 1)).getServerId() : ((RecordInfo) activity.dataUnuse.get(position - 1)).getServerId())
				.putExtra("isOpen", activity.isOpen)
				.putExtra("isShow", false));
	}
}
