/*
 * Pull-to-refresh callback that asks the job list activity to search the server again, passing
 * false and true.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener;

/**
 * 招聘列表项刷新监听器
 *
 */
final class JobListRefreshListener implements OnRefreshListener {

	final HrepJobListActivity activity;

	JobListRefreshListener(HrepJobListActivity hrepJobListActivity) {
		activity = hrepJobListActivity;
	}

	@Override
	public void onRefresh() {
		activity.searchDocsFromServer(false, true);
	}
}
