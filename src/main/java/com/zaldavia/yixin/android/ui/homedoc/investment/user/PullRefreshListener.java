/*
 * Pull-to-refresh callback for one of the three service lists, chosen by the position given at
 * construction: 0 maps to nomoney, 1 to service and 2 to finsh. Pull-down calls loadDataFromServer
 * with true, and pull-up calls it with false.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class PullRefreshListener implements PullRefreshCallback{
	
	final UserHaveHealthServiceMainActivity activity;

	/**
	 * Any position outside 0 to 2 leaves both callbacks without effect.
	 */
	private int position;

	public PullRefreshListener(UserHaveHealthServiceMainActivity activity1,
			int index) {
		this.activity = activity1;
		position = index;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 加载最新载
		switch (position) {
		case 0:
			activity.loadDataFromServer(true, activity.nomoney);
			break;

		case 1:
			activity.loadDataFromServer(true, activity.service);
			break;

		case 2:
			activity.loadDataFromServer(true, activity.finsh);
			break;
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 加载更多
		switch (position) {
		case 0:
			activity.loadDataFromServer(false, activity.nomoney);
			break;

		case 1:
			activity.loadDataFromServer(false, activity.service);
			break;

		case 2:
			activity.loadDataFromServer(false, activity.finsh);
			break;
		}
	}

}
