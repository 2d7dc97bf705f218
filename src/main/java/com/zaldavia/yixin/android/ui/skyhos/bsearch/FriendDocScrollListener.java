/*
 * Tracks whether the friend-doctor list is scrolled to its end. When scrolling stops there, it
 * posts message 1 to the activity's handler to load the next page.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.widget.AbsListView;

import com.zaldavia.yixin.android.utility.DebugLog;

final class FriendDocScrollListener implements AbsListView.OnScrollListener {
    final BSearchResultFriendDocActivity activity;

    FriendDocScrollListener(BSearchResultFriendDocActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE, so a load is requested only when the
        // list is idle at the bottom, not already loading and with more data expected.
        if (this.activity.mIsInListBottom && (!this.activity.mIsLoadingMore) && (!this.activity.mNoMoreData) && (scrollState == 0)) {
            // The hasMessages check keeps a second load request from being queued.
            if (!this.activity.handler.hasMessages(1)) {
                this.activity.handler.sendEmptyMessageDelayed(1, 10);
            }
            DebugLog.debug(BSearchResultFriendDocActivity.TAG, "onScrollStateChanged------>" + scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5 and total 15 gives true; an empty list (0 + 0 == 0) also
        // counts as at the bottom.
        boolean inListBotm = firstVisibleItem + visibleItemCount == totalItemCount;
        this.activity.mIsInListBottom = inListBotm;
    }
}
