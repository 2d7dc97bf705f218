/*
 * Forwards pull gestures on the joined-group list to joinExpertData. Pull-down passes true as the
 * first flag and pull-up passes false, and the second flag is true in both cases.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 加入联盟的刷新监听
 */
final class JoinGroupRefreshListener implements PullRefreshCallback {
    final DocExpertGroupActivity activity;

    JoinGroupRefreshListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        activity.joinExpertData(true, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        activity.joinExpertData(false, true);
    }
}
