/*
 * Pull-to-refresh handler that fetches the next spread page unless the last page came back empty.
 */
package com.zaldavia.yixin.android.ui.setting;

import com.zaldavia.yixin.android.ui.widget.ActionListener;

/** 下拉或上拉更新数据 */
final class SpreadLoadMoreListener implements ActionListener {

    final SpreadDocActivity spreadDocActivity;

    SpreadLoadMoreListener(SpreadDocActivity v)
    {
        spreadDocActivity = v;
    }
    @Override
    public final void onAction(int position) {
        // Always ends the refresh indicator after 2000 ms, whether or not a reply has arrived.
        spreadDocActivity.mPullToRefreshView.postDelayed(new StopRefreshRunnable(this), 2000);
        // Example: currPage 2 with an empty last page stops loading, while currPage 1 still moves
        // on to page 2.
        if ((null != spreadDocActivity.mSpreadInfo) && spreadDocActivity.mSpreadInfo.items.size() == 0
                && spreadDocActivity.currPage > 1) {
            spreadDocActivity.mPullToRefreshView.stopRefresh();
            // 数据已经显示完
            spreadDocActivity.mPullToRefreshView.stopLoadMore();
        } else {
            spreadDocActivity.currPage++;
            spreadDocActivity.getDataFromServer();
        }
    }
}
