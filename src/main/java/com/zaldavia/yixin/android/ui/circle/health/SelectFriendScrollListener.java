/*
 * Calls the friend list adapter's cancelAvatarLoads with true while the list is flinging and with
 * false for idle or touch scrolling. onScroll is left empty.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.widget.AbsListView;

final class SelectFriendScrollListener implements AbsListView.OnScrollListener {
    final SelectMyFriendsActivity activity;

    SelectFriendScrollListener(SelectMyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.mAdapter.cancelAvatarLoads(true);
        } else {
            activity.mAdapter.cancelAvatarLoads(false);
        }
    }
}
