/*
 * Pull-to-refresh callback that sends both gestures to the home-doctor record search of the record
 * activity. Pulling down passes true as the first argument and pulling up passes false. The second
 * argument is true for both.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class DocRecordHomeDocRefreshListener implements PullRefreshCallback {
	final EvaluateDocRecordActivity activity;

	DocRecordHomeDocRefreshListener(EvaluateDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		activity.startSearchHomeDocRecordFromServer(true, true);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		activity.startSearchHomeDocRecordFromServer(false, true);
	}
}
