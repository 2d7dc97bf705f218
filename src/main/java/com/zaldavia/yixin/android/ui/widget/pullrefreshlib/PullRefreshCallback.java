package com.zaldavia.yixin.android.ui.widget.pullrefreshlib;

/**
 * Told which way the list was pulled: down at the top (refresh) or up at the bottom (load more).
 */
public interface PullRefreshCallback {
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
