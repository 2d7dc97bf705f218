/*
 * Delayed task, posted by SpreadLoadMoreListener, that stops the spread screen's pull-to-refresh
 * indicator.
 */
package com.zaldavia.yixin.android.ui.setting;

final class StopRefreshRunnable
	implements Runnable
{

	StopRefreshRunnable(SpreadLoadMoreListener v)
	{
		loadMoreListener = v;
	}
	@Override
    public final void run() {
		loadMoreListener.spreadDocActivity.mPullToRefreshView.stopRefresh();
	}

	final SpreadLoadMoreListener loadMoreListener;
}
