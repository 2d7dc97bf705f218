/*
 * Click handler for a member row. It clears the member list view's checkFlog, which
 * MemberItemTouchListener sets on touch, and opens the doctor's page for the item's uid.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;

final class MemberItemClickListener implements View.OnClickListener {

    MemberItemClickListener(MemberListAdapter memberlistadapter, ExpertDocItem expertdocitem) {
        adapter = memberlistadapter;
        memeberInfo = expertdocitem;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.memberListView.checkFlog = false;
        PersonalInfoManager.getInstance();
        // The uid is parsed with Long.parseLong, so it must be a decimal number.
        PersonalInfoManager.openDocOffice(adapter.activity, Long.parseLong(memeberInfo.getUid()));
    }

    final MemberListAdapter adapter;
    private final ExpertDocItem memeberInfo;
}
