/*
 * Pull-to-refresh callback for the disease list that supports only pulling up to load more.
 * Pulling down does nothing, and each pull-up either loads the next page from the server or
 * disables pulling.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.text.TextUtils;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class DiseaseListRefreshListener implements PullRefreshCallback {
	final DiseaseListActivity activity;

	DiseaseListRefreshListener(DiseaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Inspection types 4 and 5 with no keywords have nothing to search for, so pulling is
		// switched off instead of making a request.
		if ((activity.inspectionType == 5 || activity.inspectionType == 4)
				&& (activity.keyworlds == null || TextUtils.isEmpty(activity.keyworlds))) {
			activity.lvDisease.setMode(PullMode.DISABLED);
		} else {
			// false is passed to loadDataFromServer for this pull-up load.
			activity.loadDataFromServer(false);
		}
	}
}
