/*
 * Opens the description of a tapped custom service. Its server id comes from dataUseing or
 * dataUnuse, chosen by the activity's current type.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.RecordInfo;

/**
 * 自定义服务列表项单击事件监听
 */
final class CustomServerItemClickListener implements AdapterView.OnItemClickListener {
    final DocExpertGroupCustomServerShowActivity activity;

    CustomServerItemClickListener(DocExpertGroupCustomServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Type 1 reads dataUseing, and any other type reads dataUnuse. The position is reduced by
        // one before indexing, so tapping position 3 reads index 2. isOpen is passed along, and
        // isUnshow is always true.
        activity.startActivity(new Intent(activity, DocServerDescActivity.class)
                .putExtra(
                        "serverId",
                        (activity.type == 1) ? ((RecordInfo) activity.dataUseing.get(arg2 - 1)).getServerId()
                                : ((RecordInfo) activity.dataUnuse.get(arg2 - 1)).getServerId())
                .putExtra("isOpen", activity.isOpen).putExtra("isUnshow", true));
    }
}
