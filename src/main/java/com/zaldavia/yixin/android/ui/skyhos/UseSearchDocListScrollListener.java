/*
 * Drives paging for the doctor search list. onScroll records in mIsInListBottom whether the last
 * item is on screen. onScrollStateChanged calls loadData when scrolling comes to rest (state 0,
 * SCROLL_STATE_IDLE) with the bottom reached, unless a load is already running or no more data
 * remains.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.AbsListView;

import com.zaldavia.yixin.android.utility.DebugLog;

final class UseSearchDocListScrollListener implements AbsListView.OnScrollListener {

    final UseSearchDocListActivity activity;

    UseSearchDocListScrollListener(final UseSearchDocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Load the next page once scrolling stops at the bottom of the list
        if (activity.mIsInListBottom && !activity.mIsLoadingMore
                && !activity.mNoMoreData && (arg1 == 0)) {
            activity.loadData();

            DebugLog.debug(UseSearchDocListActivity.TAG, "onScrollStateChanged------>"
                    + arg1);

        }
    }

    @Override
    public final void onScroll(AbsListView arg0, int arg1, int arg2,
                               int arg3) {
        // Example: first visible index 10 with 8 items visible and 18 in total gives 10 + 8 == 18,
        // so the bottom counts as reached.
        activity.mIsInListBottom = ((arg1 + arg2) == arg3);
    }
}
