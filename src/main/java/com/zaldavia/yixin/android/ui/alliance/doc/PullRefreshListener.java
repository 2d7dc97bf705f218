/*
 * Forwards the list's pull gestures to
 * UserApplyGreenChannelListActivity.startSearchDataFromServer, so both directions share one fetch
 * path.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class PullRefreshListener
    implements PullRefreshCallback
{

    final UserApplyGreenChannelListActivity activity;

    PullRefreshListener(UserApplyGreenChannelListActivity userapplygreenchannellistactivity)
    {
        super();
        activity = userapplygreenchannellistactivity;
    }

    /**
     * Pull-down passes true and pull-up passes false as the first argument. Both pass true as the
     * second, where the tag tap passes false.
     */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        activity.startSearchDataFromServer(true, true);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        activity.startSearchDataFromServer(false, true);
    }
}
