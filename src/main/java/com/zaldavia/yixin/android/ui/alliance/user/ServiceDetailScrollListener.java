/*
 * Loads the next page of evaluations when the detail list stops scrolling at its last item. It
 * also records the visible range on every scroll so the idle check can compare it.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.widget.AbsListView;

final class ServiceDetailScrollListener implements AbsListView.OnScrollListener {

    final UserServiceDetailActivity activity;

    ServiceDetailScrollListener(UserServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The comment on this line says the value is the index of the data set's last item.
        int itemsLastIndex = activity.adapter.getCount() - 1; // 数据集最后一项的索引
        // A load happens only when scrolling is idle, the last visible index equals the adapter's
        // last index, and isFinish is false.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.visibleLastIndex == itemsLastIndex) {
            if (!activity.isFinish) {
                // The page is derived from the item count. For example, 20 loaded items give page
                // 20 / 10 + 1 = 3.
                activity.page = activity.adapter.getCount() / 10 + 1;
                activity.getEvaluationFromServer();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        activity.visibleItemCount = visibleItemCount;
        // The last visible index is the first visible index plus the visible count minus one. For
        // example, first 5 with 4 visible gives 8.
        activity.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
