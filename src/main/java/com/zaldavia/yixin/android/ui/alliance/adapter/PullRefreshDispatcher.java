package com.zaldavia.yixin.android.ui.alliance.adapter;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * 已购服务 上拉下拉事件
 */
final class PullRefreshDispatcher implements PullRefreshCallback {
    /**
     * Forwards refresh and load-more events to the pager adapter's callbacks. Those fields are
     * read when each event fires, so they may be set after construction.
     */
    PullRefreshDispatcher(CustomerOrderPagerAdapter adapter) {
        pagerAdapter=adapter;

    }

	// The activity's refresh listener implements OnLoadMoreCallback and its load-more listener
	// OnRefreshCallback, so a pull down goes to loadMoreCallback and a pull up to refreshCallback.
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pagerAdapter.loadMoreCallback.onLoadMore(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pagerAdapter.refreshCallback.onRefresh(refreshView);
	}

    final CustomerOrderPagerAdapter pagerAdapter;
}
