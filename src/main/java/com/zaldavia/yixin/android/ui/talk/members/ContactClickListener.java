/*
 * Opens the profile of the person whose photo was tapped in a FriendListAdapter row, choosing the
 * page by the role in that person's stored detail.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class ContactClickListener implements View.OnClickListener {

    private final PersonalBaseInfo friendInfo;
    final FriendListAdapter adapter;

    ContactClickListener(FriendListAdapter contactListAdapter, PersonalBaseInfo baseInfo) {
        this.adapter = contactListAdapter;
        this.friendInfo = baseInfo;
    }

    @Override
    public final void onClick(View view) {
        // A uid of zero or below, or a uid for which PersonalInfoManager has no detail, does
        // nothing on tap.
        if (friendInfo.uid > 0L) {
            PersonalInfo personalinfo = PersonalInfoManager.getInstance().getUserDetail(friendInfo.uid);
            if (personalinfo != null) {
                if (personalinfo.role == 2) {
                    // The instance returned here is not used; openDocOffice and openPersonDetail
                    // are called statically.
                    PersonalInfoManager.getInstance();
                    PersonalInfoManager.openDocOffice(adapter.context, friendInfo.uid);
                } else {
                    PersonalInfoManager.getInstance();
                    PersonalInfoManager.openPersonDetail(adapter.context, friendInfo.uid);
                }
            }
        }
    }
}
