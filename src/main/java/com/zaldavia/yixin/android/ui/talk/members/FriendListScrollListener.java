/*
 * Tells SelectMyFriendActivity's adapter whether the list is flinging (state 2,
 * SCROLL_STATE_FLING). Every other state passes false, so pending avatars are requested whenever
 * the list is not flinging.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.widget.AbsListView;

final class FriendListScrollListener implements AbsListView.OnScrollListener {
    final SelectMyFriendActivity activity;

    FriendListScrollListener(SelectMyFriendActivity friendActivity) {
        this.activity = friendActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        if (i == 2) {
            activity.mAdapter.setScrolling(true);
        } else {
            activity.mAdapter.setScrolling(false);
        }
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }
}
