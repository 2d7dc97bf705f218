/*
 * Maps the services list's pull gestures to data requests on the activity: pulling down reloads
 * page 1, and pulling up loads the next page until the activity reports all data loaded.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class DocServicesRefreshListener implements PullRefreshCallback {
    final DocServicesActivity activity;

    DocServicesRefreshListener(DocServicesActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (activity.mCurrWinOpen) {
            activity.requestData(1);
            return;
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!activity.isFinish) {
            // Assumes ten items per page: 25 loaded items give 25 / 10 + 1 = 3.
            activity.page = (activity.adapter.getCount() / 10) + 1;
            activity.requestData(activity.page);
        }
    }

}
