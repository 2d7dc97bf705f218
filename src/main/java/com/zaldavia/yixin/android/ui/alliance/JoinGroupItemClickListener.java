package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.EventDetail;

/**
 * 我加入的联盟列表项单击事件监听
 */
final class JoinGroupItemClickListener implements AdapterView.OnItemClickListener {
    final DocExpertGroupActivity activity;

    JoinGroupItemClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions are offset by one, as in MyGroupItemClickListener; position 0 is the header row
        // and has no data item.
        if (arg2 < 1) {
            return;
        }
        EventDetail detail = (EventDetail) activity.joinListData.get(arg2 - 1);

        Intent intent = new Intent();
        // The "gid" extra carries getTitle, matching MyGroupItemClickListener.
        intent.putExtra("gid", detail.gid);
        intent.setClass(activity, DocExpertGroupDetailsActivity.class);
        activity.startActivity(intent);
    }
}
