package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 列表刷新：view的tag为页面索引0到2，对应待服务、服务中、已结束。用户的K服务记录同样刷新
 * (KserUsePullRefreshListener)。
 */
class KserDocPullRefreshListener implements PullRefreshCallback {
	final KserRecordOfDocActivity activity;

	KserDocPullRefreshListener(KserRecordOfDocActivity activity) {
		this.activity = activity;
	}

	private static int stateOf(PullToRefreshBase view) {
		int page = ((Integer) view.getTag()).intValue();
		if (page == 0) {
			return ConsultServiceItem.STATE_PENDING;
		} else if (page == 1) {
			return ConsultServiceItem.STATE_ACTIVE;
		}
		return ConsultServiceItem.STATE_CLOSED;
	}

	/** Asks for the records of state again from page 1 (initorclear) or for their next page. */
	void search(boolean initorclear, int state) {
		activity.startSearchRecordFromServer(initorclear, true, state);
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		search(true, stateOf(view));
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		search(false, stateOf(view));
	}
}
