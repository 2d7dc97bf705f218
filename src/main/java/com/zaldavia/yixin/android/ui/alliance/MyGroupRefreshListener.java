/*
 * Forwards pull gestures on the user's own group list to myExpertData. Pull-down passes true as
 * the first flag and pull-up passes false, with the second flag true in both cases.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 我的联盟的刷新监听
 */
final class MyGroupRefreshListener implements PullRefreshCallback {
    final DocExpertGroupActivity activity;

    MyGroupRefreshListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        activity.myExpertData(true, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        activity.myExpertData(false, true);
    }
}
