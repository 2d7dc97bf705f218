/*
 * Pull-to-refresh callback for the orders activity. In either direction, when no network is
 * available it stops the spinner at once and returns. Otherwise it asks the shared engine for a
 * page of orders on the current tab. A pull down clears the current tab's list and restarts at
 * page 1, while a pull up moves to the next page. The spinner is then stopped by a runnable posted
 * 2 seconds later, not by the response.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DealDescRefreshListener implements PullRefreshCallback {
  final DocExpertGroupDealDescActivity activity;
  
  DealDescRefreshListener(DocExpertGroupDealDescActivity activity){
	    this.activity = activity;
  }
  
  @Override
  public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
	  if (!CommonUtils.checkNetworkAvailable()) {
		  refreshView.onRefreshComplete();
		  return;
	  } 
	  activity.page = activity.page + 1;
      if (activity.isfinish) {
    	  refreshView.postDelayed(new FinishLoadMoreRunnable(this, refreshView), 2000L);
      } else {
    	  refreshView.postDelayed(new RetryLoadMoreRunnable(this, refreshView), 2000L);
    	  AppContext.engine.getMyOrders(activity.updatePage, activity.page);
      }
  }

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	  if (!CommonUtils.checkNetworkAvailable()) {
		  refreshView.onRefreshComplete();
		  return;
	  } 
	  refreshView.postDelayed(new FinishRefreshRunnable(this, refreshView), 2000L);
      // updatePage picks the tab from 0 to 3, matching data1 to data4. For example, updatePage 2
      // clears only data3.
      if(activity.updatePage == 0){
    	  activity.data1.clear();
      }
      if(activity.updatePage == 1){
    	  activity.data2.clear();
      }
      if(activity.updatePage == 2){
    	  activity.data3.clear();
      }
      if(activity.updatePage == 3){
    	  activity.data4.clear();
      }
      activity.adapter.notifyDataSetChanged();
      activity.isfinish = false;
      activity.page = 1;
      AppContext.engine.getMyOrders(activity.updatePage, activity.page);
  }
}
