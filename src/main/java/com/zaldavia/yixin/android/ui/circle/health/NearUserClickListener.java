/*
 * Handles an avatar tap built per row by NearUserAdapter. It opens the personal detail page for
 * role 1 or the doctor office page for role 2, using the adapter's context and manager; other
 * roles do nothing.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class NearUserClickListener implements View.OnClickListener {
    final NearUserAdapter adapter;
    
    private final CircleCommentMessage nearUser;
    private final PersonalBaseInfo info;

    NearUserClickListener(NearUserAdapter nearUserAdapter, PersonalBaseInfo pbi,
            CircleCommentMessage user) {
        adapter = nearUserAdapter;
        info = pbi;
        nearUser = user;
    }

    /**
     * The role comes from the base info captured when the row was bound, not from a fresh lookup.
     */
    public final void onClick(View v) {
        // 跳转到个人主页和医生主页
        if (info.role == 1) {
            adapter.manager.openPersonDetail(adapter.context, nearUser.senderUid);
        }
        else if (info.role == 2) {
            adapter.manager.openDocOffice(adapter.context, nearUser.senderUid);
        }
    }

}
