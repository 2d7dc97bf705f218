/*
 * Makes a tapped row of SelectMyFriendActivity's list the one selected person: it stores the row's
 * uid in the activity and in the adapter, then redraws the list so only that row shows the
 * selected icon.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final SelectMyFriendActivity activity;

    FriendItemClickListener(SelectMyFriendActivity friendActivity) {
        this.activity = friendActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        PersonalBaseInfo personBaseInfo = (PersonalBaseInfo) activity.mMyFriendsData.getItem(i);

        // Tapping the row that is already selected, or a position with no item, changes nothing
        // and skips the redraw.
        if (personBaseInfo != null && activity.mSelectedUid != personBaseInfo.uid) {
            activity.mSelectedUid = personBaseInfo.uid;
            activity.mAdapter.setSelectedUid(activity.mSelectedUid);
            activity.mAdapter.notifyDataSetChanged();
        }

    }
}
