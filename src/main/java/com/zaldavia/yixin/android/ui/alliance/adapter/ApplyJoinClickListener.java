/*
 * Click handler for the action button of an ExpertFriendAdapter row whose item has itemType 2. It
 * forwards that row's info and position to the adapter's activity with the code "2".
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertFriendInfo;

final class ApplyJoinClickListener implements View.OnClickListener {
    final ExpertFriendAdapter adapter;
    private final ExpertFriendInfo info;
    private final int position;

    ApplyJoinClickListener(ExpertFriendAdapter expertfriendadapter, ExpertFriendInfo expertfriendinfo, int i) {
        adapter = expertfriendadapter;
        info = expertfriendinfo;
        position = i;
    }

    @Override
    public final void onClick(View arg0) {
        adapter.activity.ApplyForJoinExpertGroupMember(info, position, "2");
    }
}
