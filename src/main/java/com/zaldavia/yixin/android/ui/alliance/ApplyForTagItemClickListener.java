/*
 * Opens the selected applicant's office page. The tapped position indexes listData directly, with
 * no header offset, and its uid is handed to PersonalInfoManager.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * 申请列表项单击事件监听
 */
final class ApplyForTagItemClickListener implements AdapterView.OnItemClickListener {
    final DocApplyForTagActivity activity;

    ApplyForTagItemClickListener(DocApplyForTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 maps to the first entry, unlike the expert group lists, which subtract one.
        ExpertFriendInfo info = (ExpertFriendInfo) activity.listData.get(arg2);
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openDocOffice(activity, info.uid);
    }
}
