/*
 * Loads the next page of orders for the tab chosen by activity.updatePage. Each of tabs 0, 1 and 2
 * keeps its own page counter, currPage1 to currPage3.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.OnRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PurchaseLoadMoreListener implements OnRefreshCallback {

    final UserPurchaseRecordActivity activity;

    PurchaseLoadMoreListener(UserPurchaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase origin) {
        // Without a network the pull gesture is ended at once so the widget does not stay in its
        // refreshing state.
        if (!CommonUtils.checkNetworkAvailable()) {
            origin.onRefreshComplete();
        } else {
            int pageNum = 0;
            // The selected tab's counter is advanced before use. If currPage2 is 1, tab 1 requests
            // page 2.
            if (activity.updatePage == 0) {
                activity.currPage1++;
                pageNum = activity.currPage1;
            } else if (activity.updatePage == 1) {
                activity.currPage2++;
                pageNum = activity.currPage2;
            } else if (activity.updatePage == 2) {
                activity.currPage3++;
                pageNum = activity.currPage3;
            }
            activity.showProgressDialog("", "");
            // Tab 2 requests order type 3, while tabs 0 and 1 pass their own index as the type.
            if (activity.updatePage == 2) {
                AppContext.engine.getMyOrder(3, pageNum);
            } else {
                AppContext.engine.getMyOrder(activity.updatePage, pageNum);
            }
            // isPullDownRefresh false marks the reply as an appended page rather than a fresh
            // first page.
            activity.isPullDownRefresh = false;
        }
    }
}
