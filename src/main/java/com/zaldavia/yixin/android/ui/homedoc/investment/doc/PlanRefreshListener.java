/*
 * Forwards pull gestures on a health-plan list to DocHealthPlanRecordActivity.getDataFromServer,
 * with the list type fixed when the listener is built.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * @Description: 列表刷新监听
 */
final class PlanRefreshListener implements PullRefreshCallback {
	
	private int listType;
	private final DocHealthPlanRecordActivity recordActivity;

	/**
	 * @param listType 列表类型
	 */
	public PlanRefreshListener(DocHealthPlanRecordActivity docHealthPlanRecordActivity, int listType){
		this.recordActivity = docHealthPlanRecordActivity;
		this.listType = listType;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
		// Pull down passes true and pull up passes false as the first argument, both with true as
		// the second. The list type is passed unchanged as the third.
		recordActivity.getDataFromServer(true, true, listType);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载
		recordActivity.getDataFromServer(false, true, listType);
	}

}
