/*
 * Connects pull-to-refresh gestures to FinanceRecordHomedocActivity. Each gesture is forwarded to
 * the activity's startSearchRecordFromServer, and the two gestures differ only in the first flag
 * they pass.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class HomedocRefreshListener implements PullRefreshCallback {
    final FinanceRecordHomedocActivity activity;

    HomedocRefreshListener(FinanceRecordHomedocActivity financeRecordHomedocActivity) {
        this.activity = financeRecordHomedocActivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull down passes true as the first flag. The pull-up handler below passes false, and
        // both pass true as the second flag.
        activity.startSearchRecordFromServer(true, true);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.startSearchRecordFromServer(false, true);
    }
}
