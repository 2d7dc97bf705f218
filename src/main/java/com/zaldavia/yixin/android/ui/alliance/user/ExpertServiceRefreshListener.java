/*
 * Connects the service list's pull gestures to startSearchDataFromServer: pull-down passes true
 * and pull-up passes false as the first argument, and both pass true as the second.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class ExpertServiceRefreshListener implements PullRefreshCallback {
    final ExpertAllianceServiceActivity activity;

    ExpertServiceRefreshListener(ExpertAllianceServiceActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.startSearchDataFromServer(true, true);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.startSearchDataFromServer(false, true);
    }
}
