/*
 * Opens the details screen of the tapped group in the user's own group list. The gid of that
 * group's EventDetail goes into the intent.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.EventDetail;

/**
 * 我的联盟列表项单击事件监听
 */
final class MyGroupItemClickListener implements AdapterView.OnItemClickListener {
    final DocExpertGroupActivity activity;

    MyGroupItemClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // List positions are offset by one; position 0 is the header row and has no data item.
        if (arg2 < 1) {
            return;
        }
        // For example, position 1 reads listData index 0, and position 3 reads index 2.
        EventDetail detail = (EventDetail) activity.listData.get(arg2 - 1);

        Intent intent = new Intent();
        // DocExpertGroupDetailsActivity must read the group id under this "gid" key.
        intent.putExtra("gid", detail.gid);
        intent.setClass(activity, DocExpertGroupDetailsActivity.class);
        activity.startActivity(intent);
    }

}
