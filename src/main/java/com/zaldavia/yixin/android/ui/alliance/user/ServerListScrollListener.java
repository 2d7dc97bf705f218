/*
 * Drives paging of the service list: onScroll records the index of the last visible row, and
 * onScrollStateChanged requests the next page when scrolling stops on the adapter's last row.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.widget.AbsListView;

final class ServerListScrollListener implements AbsListView.OnScrollListener {

    ServerListScrollListener(UserExpertServerListActivity userExpertServerListActivity) {
        activity = userExpertServerListActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisiblerItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 12 with 8 rows visible gives last index 19, which is the last
        // row when the adapter holds 20.
        activity.visibleLastIndex = (firstVisiblerItem + visibleItemCount) - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int i = activity.adapter.getCount() - 1;
        // request the next page once the list has come to rest on its last item
        if(scrollState == 0 && activity.visibleLastIndex == i && !activity.isLoadFinish) {
            // currentPage is incremented before the request and passed as a decimal string
            // together with the activity's type.
            activity.currentPage = 1 + activity.currentPage;
            activity.getUserExpertServerListInfo(activity.type, (new StringBuilder()).append(activity.currentPage).toString());
        }
    }

    final UserExpertServerListActivity activity;
}
