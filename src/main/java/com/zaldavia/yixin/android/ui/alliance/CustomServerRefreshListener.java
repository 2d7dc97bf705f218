/*
 * Reloads or pages the custom service list of DocExpertGroupCustomServerShowActivity. The list in
 * use is chosen by the activity's type.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 专家联盟自定义服务刷新监听
 */
final class CustomServerRefreshListener implements PullRefreshCallback {
    final DocExpertGroupCustomServerShowActivity activity;

    CustomServerRefreshListener(DocExpertGroupCustomServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        // Pull-down has no effect unless mCurrWinOpen is set. It clears the list for type 1 or 2
        // and requests page 1; for any other type nothing is cleared.
        if (activity.mCurrWinOpen) {
            if (activity.type == 1) {
                activity.dataUseing.clear();
            } else if (activity.type == 2) {
                activity.dataUnuse.clear();
            }
            activity.requestData(activity.type, 1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        if (!activity.isFinish) {
            int size = (activity.type == 1) ? activity.adapterUseing.getCount() : activity.adapterUnuse
                    .getCount();
            // Derives the next page from the rows already loaded, at 10 per page. For example, 20
            // rows give page 3 and 25 rows give page 3 as well. Nothing is requested once isFinish
            // is set.
            activity.page = (size / 10) + 1;
            activity.requestData(activity.type, activity.page);
        }
    }
}
