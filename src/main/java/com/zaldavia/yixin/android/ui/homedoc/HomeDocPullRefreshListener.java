package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 列表刷新：下拉刷新第一页，上拉加载下一页。view的tag为页面索引0或1
 */
final class HomeDocPullRefreshListener implements PullRefreshCallback {
	final HomeDocDocRecordActivity activity;

	HomeDocPullRefreshListener(HomeDocDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		int tab = ((Integer) view.getTag()).intValue();
		activity.startSearchRecordFromServer(true, true,
				tab == 0 ? ConsultDurationItem.TYPE_ONE : ConsultDurationItem.TYPE_TWO);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		int tab = ((Integer) view.getTag()).intValue();
		activity.startSearchRecordFromServer(false, true,
				tab == 0 ? ConsultDurationItem.TYPE_ONE : ConsultDurationItem.TYPE_TWO);
	}
}
