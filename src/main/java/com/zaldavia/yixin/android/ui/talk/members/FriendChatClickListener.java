/*
 * Tapping a DoctorListAdapter row's view opens the doc office page for the bound person's uid,
 * using the adapter's context for the launch. There is no role or uid check first.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class FriendChatClickListener implements View.OnClickListener {
    final DoctorListAdapter adapter;
    private final PersonalBaseInfo friendInfo;

    FriendChatClickListener(DoctorListAdapter contactListAdapter, PersonalBaseInfo baseInfo) {
        this.adapter = contactListAdapter;
        this.friendInfo = baseInfo;
    }

    @Override
    public final void onClick(View view) {
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openDocOffice(adapter.mContext, friendInfo.uid);
    }
}
