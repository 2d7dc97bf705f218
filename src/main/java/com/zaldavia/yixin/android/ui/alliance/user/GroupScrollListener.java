/*
 * Fetches more expert group data when the user stops scrolling at the last row of the list. The
 * fetch uses the activity's current type, uid and page.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.widget.AbsListView;

final class GroupScrollListener implements AbsListView.OnScrollListener {

    final UserLookExpertGroupDeatilsActivity activity;

    GroupScrollListener(UserLookExpertGroupDeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // This only runs once scrolling is idle. A fetch happens when the last visible
            // position equals count minus one and activity.isData is still true. With 20 rows, the
            // last visible position must be 19.
            int lastItem = view.getLastVisiblePosition();
            if (lastItem == view.getCount() - 1) {
                if (activity.isData) {
                    // The page number is not advanced here, so the activity must update it between
                    // fetches.
                    activity.getExpertGroupData(activity.type, activity.uid, activity.page);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
