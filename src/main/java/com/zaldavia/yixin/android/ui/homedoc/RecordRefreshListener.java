/*
 * Pull-to-refresh callback for the record lists that reloads records from the server. In both
 * directions the view's tag picks the type: 0 selects TYPE_ONE and any other value TYPE_TWO.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class RecordRefreshListener implements PullRefreshCallback {
	RecordRefreshListener(HomeDocUserRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
		// The tag must be a non-null Integer, or this unboxing throws.
		int i = ((Integer) pulltorefreshbase.getTag()).intValue() != 0 ? ConsultDurationItem.TYPE_TWO
				: ConsultDurationItem.TYPE_ONE;
		// First argument true marks a pull-down refresh; onPullUpToRefresh passes false, with the
		// same second argument and type rule.
		activity.startSearchRecordFromServer(true, true, i);
	}
	
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
		int i = ((Integer) pulltorefreshbase.getTag()).intValue() != 0 ? ConsultDurationItem.TYPE_TWO
				: ConsultDurationItem.TYPE_ONE;
		activity.startSearchRecordFromServer(false, true, i);
	}
	
	final HomeDocUserRecordActivity activity;
}
