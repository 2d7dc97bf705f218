package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 列表刷新：view的tag为页面索引0到2，对应待服务、服务中、已结束
 */
final class KserDocPullRefreshListener implements PullRefreshCallback {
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

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		activity.startSearchRecordFromServer(true, true, stateOf(view));
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		activity.startSearchRecordFromServer(false, true, stateOf(view));
	}
}
