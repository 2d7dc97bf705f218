/*
 * Forwards pull gestures on a members list to HealthServiceMembersActivity.getDataFromServer. The
 * list type is fixed at construction, so each list needs its own listener.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * @Description: 服务列表刷新监听
 */
final class MembersRefreshListener implements PullRefreshCallback {
	
	private int listType;
	private final HealthServiceMembersActivity membersActivity;

	/**
	 * @param listType 列表类型
	 */
	public MembersRefreshListener(HealthServiceMembersActivity healthServiceMembersActivity, int listType){
		this.membersActivity = healthServiceMembersActivity;
		this.listType = listType;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
		// Pull down passes true and pull up passes false as the first argument. Both pass true as
		// the second, where PlanPageChangeListener's first-load calls pass false.
		membersActivity.getDataFromServer(true, true, listType);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载
		membersActivity.getDataFromServer(false, true, listType);
	}

}
