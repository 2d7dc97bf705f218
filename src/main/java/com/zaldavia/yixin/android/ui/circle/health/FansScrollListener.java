/*
 * Pages the fans list as the user scrolls. onScroll is left empty, and all work happens when the
 * scroll state changes.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.widget.AbsListView;

final class FansScrollListener implements AbsListView.OnScrollListener {
    final LookDoctorCircleFans activity;

    FansScrollListener(LookDoctorCircleFans activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page of 100 when the last item is reached and the current pages are full
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && activity.adapter.getCount() == (activity.pageIndex * 100)) {
            // With pageIndex 1 and exactly 100 rows shown at the bottom, pageIndex becomes 2,
            // removeByType is called with 2, and the adapter is set again to refresh the list.
            activity.pageIndex++;
            activity.mHealthManager.removeByType(activity.pageIndex);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
