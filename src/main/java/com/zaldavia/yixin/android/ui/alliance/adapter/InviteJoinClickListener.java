/*
 * Click handler for ExpertFriendAdapter rows of type "JGI" whose itemType is not 2. It forwards
 * the row's info and position to the adapter's activity with the code "1".
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertFriendInfo;

final class InviteJoinClickListener implements android.view.View.OnClickListener {
    final ExpertFriendAdapter adapter;
    private final ExpertFriendInfo info;
    private final int position;

    InviteJoinClickListener(ExpertFriendAdapter expertfriendadapter, ExpertFriendInfo expertfriendinfo, int i) {
        adapter = expertfriendadapter;
        info = expertfriendinfo;
        position = i;
    }

    @Override
    public final void onClick(View arg0) {
        adapter.activity.ApplyForJoinExpertGroupMember(info, position, "1");
    }
}
