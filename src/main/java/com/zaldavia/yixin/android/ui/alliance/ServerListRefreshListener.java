/*
 * Pull-to-refresh callback for the service list. A pull down works only while the window is open:
 * it clears the list for the current type and reloads page 1. A pull up asks for the next page
 * unless isFinish is set.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class ServerListRefreshListener implements PullRefreshCallback {
    final DocMyCreateServerActivity activity;

    ServerListRefreshListener(DocMyCreateServerActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    	if(activity.mCurrWinOpen){ 
    		if(activity.type == 1){
    			activity.dataUseing.clear();
    		} else if(activity.type == 2){
    			activity.dataUnuse.clear();
    		}
    		activity.requestData(activity.type, 1);
    	}
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	if(!activity.isFinish){
    		// pages hold 10 items each
    		int listSize = activity.type == 1 ? activity.adapterUseing.getCount() : activity.adapterUnuse.getCount();
    		// The next page comes from the number of items shown. For example, 25 items gives
    		// 25/10+1 = 3, and 20 items also gives page 3.
    		activity.page =	listSize/10 + 1;
    		activity.requestData(activity.type, activity.page);
    	}
    }
}
