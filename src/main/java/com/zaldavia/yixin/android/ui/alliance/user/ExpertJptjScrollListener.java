/*
 * Loads the next page when scrolling settles on the last row: onScroll records the last visible
 * index, which onScrollStateChanged compares with the adapter's last index.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.widget.AbsListView;

final class ExpertJptjScrollListener implements AbsListView.OnScrollListener {
    final UserExpertJptjGroupListActivity activity;

    ExpertJptjScrollListener(UserExpertJptjGroupListActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first visible row of 5 with 4 visible rows gives a last index of 8.
        activity.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastIndex = activity.adapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.visibleLastIndex == lastIndex
                && activity.isLoadFinish == false) {
            activity.currentPage++;

            // currentPage is incremented before the request and passed as a string; the first
            // argument is fixed at "1".
            activity.getUserExpertGroupListInfo(
                    "1",
                    activity.currentPage + "");
        }
    }
}
