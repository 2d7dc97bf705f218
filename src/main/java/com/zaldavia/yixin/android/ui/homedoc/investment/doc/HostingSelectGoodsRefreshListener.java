/*
 * Pull-to-refresh callback for HostingSelectGoodsActivity, reading and writing its type, data
 * lists, adapters and page fields. Pulling down clears the list for the current type and requests
 * page 1. Pulling up works out the next page number from the row count and requests that page.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class HostingSelectGoodsRefreshListener implements PullRefreshCallback {
    final HostingSelectGoodsActivity activity;

    HostingSelectGoodsRefreshListener(HostingSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Refreshing only happens while mCurrWinOpen is set. Type 1 clears data1, type 2 clears
        // data2, and any other type clears neither but still requests page 1.
        if (activity.mCurrWinOpen) {
            if(activity.type == 1) {
                activity.data1.clear();
            } else if(activity.type == 2){
                activity.data2.clear();
            }
            activity.requestData(1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Once isFinish is set, pulling up asks for nothing more.
        if (!activity.isFinish) {
            if(activity.type == 1) {
                // Pages are counted as ten rows each: 20 rows gives 20 / 10 + 1 = 3, and 25 rows
                // also gives 3. Any type other than 1 counts rows from mAdapter2.
                activity.page = activity.mAdapter1.getCount() / 10 + 1;
            } else {
                activity.page = activity.mAdapter2.getCount() / 10 + 1;
            }
            activity.requestData(activity.page);
        }
    }
}
