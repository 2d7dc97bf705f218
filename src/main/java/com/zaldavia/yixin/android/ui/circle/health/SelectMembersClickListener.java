/*
 * Opens SelectTalkMemberActivity with request code 1 and passes the activity's mGroupType as the
 * filter_grouptype extra; the result comes back to SelectMyFriendsActivity.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.talk.members.SelectTalkMemberActivity;

final class SelectMembersClickListener implements View.OnClickListener {
    final SelectMyFriendsActivity activity;

    SelectMembersClickListener(SelectMyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SelectTalkMemberActivity.class);
        intent.putExtra("filter_grouptype", activity.mGroupType);
        activity.startActivityForResult(intent, 1);
    }
}
