/*
 * Pull-to-refresh callback for one list on the health plan screen, tied at construction to page 0
 * (plan) or page 1 (history). Both directions call loadDataFromServer with that list, its adapter
 * and item map, and the activity's DocId and ServiceId.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class PlanRefreshListener implements PullRefreshCallback {
	
	final UserHealthPlanActivity activity;

	/**
	 * Fixed for the listener's lifetime; any value other than 0 or 1 makes both callbacks do
	 * nothing.
	 */
	private int position;

	public PlanRefreshListener(UserHealthPlanActivity activity1, int index) {
		this.activity = activity1;
		position = index;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down passes true and pull-up passes false; what the flag changes is decided inside
		// loadDataFromServer.
		switch (position) {
		case 0:
			activity.loadDataFromServer(true, activity.TYPE_PLAN, activity.planList, activity.planadapter, activity.itemMap1,activity.DocId,activity.ServiceId);
			break;

		case 1:
			activity.loadDataFromServer(true, activity.TYPE_HISTORY, activity.historyList, activity.historyadapter, activity.itemMap2,activity.DocId,activity.ServiceId);
			break;
		}
		
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		switch (position) {
		case 0:
			activity.loadDataFromServer(false, activity.TYPE_PLAN, activity.planList, activity.planadapter, activity.itemMap1,activity.DocId,activity.ServiceId);
			break;
		
		case 1:
			activity.loadDataFromServer(false, activity.TYPE_HISTORY, activity.historyList, activity.historyadapter, activity.itemMap2,activity.DocId,activity.ServiceId);
			break;
		}
	}
}
