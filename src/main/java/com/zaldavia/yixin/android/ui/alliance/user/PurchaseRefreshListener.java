/*
 * Reloads the selected order tab from page 1. It resets that tab's page counter, requests the
 * first page, and clears the shared data list it hands back to that tab in the pager adapter.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.OnLoadMoreCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PurchaseRefreshListener implements OnLoadMoreCallback {

    final UserPurchaseRecordActivity activity;

    PurchaseRefreshListener(UserPurchaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(PullToRefreshBase origin) {
        if (!CommonUtils.checkNetworkAvailable()) {
            origin.onRefreshComplete();
        } else {
            int page = 0;
            // The selected tab's counter is reset to 1 so later load-more calls continue from page
            // 2.
            if (activity.updatePage == 0) {
                activity.currPage1 = 1;
                page = activity.currPage1;
            } else if (activity.updatePage == 1) {
                activity.currPage2 = 1;
                page = activity.currPage2;
            } else if (activity.updatePage == 2) {
                activity.currPage3 = 1;
                page = activity.currPage3;
            }
            activity.showProgressDialog("", "");
            // As on load-more, tab 2 maps to order type 3.
            if (activity.updatePage == 2) {
                AppContext.engine.getMyOrder(3, page);
            } else {
                AppContext.engine.getMyOrder(activity.updatePage, page);
            }
            activity.isPullDownRefresh = true;
            // The same activity.data list is cleared and then handed to whichever tab is selected,
            // so that tab shows empty until the reply arrives.
            activity.data.clear();
            if (activity.updatePage == 0) {
                activity.customerOrderPagerAdapter.setTab1Data(activity.data);
            } else if (activity.updatePage == 1) {
                activity.customerOrderPagerAdapter.setTab2Data(activity.data);
            } else if (activity.updatePage == 2) {
                activity.customerOrderPagerAdapter.setTab3Data(activity.data);
            }
        }
    }
}
