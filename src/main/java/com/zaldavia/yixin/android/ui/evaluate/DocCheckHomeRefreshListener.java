/*
 * Pull-to-refresh callback that sends both gestures to the home-doctor record search on the check
 * activity. Pulling down passes true as the first argument and pulling up passes false. Both pass
 * true as the second argument.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class DocCheckHomeRefreshListener implements PullRefreshCallback {
	final EvaluateDocCheckHomeDocActivity activity;

	DocCheckHomeRefreshListener(EvaluateDocCheckHomeDocActivity activity) {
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
