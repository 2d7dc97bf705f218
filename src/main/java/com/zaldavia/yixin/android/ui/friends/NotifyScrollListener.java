/*
 * Scroll listener that tells NotifyActivity's adapter whether the list is flinging: it calls
 * resumeLoading(true) during a fling and resumeLoading(false) for every other state. onScroll does
 * nothing.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滑动判断
 */
final class NotifyScrollListener implements OnScrollListener {
	/**
	 * NotifyActivity引用
	 */
	final NotifyActivity activity;

	NotifyScrollListener(NotifyActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
	 *      int)
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 惯性滑动时通知适配器
		if (scrollState == 2) {
			// The state 2 is AbsListView.SCROLL_STATE_FLING; idle (0) and touch scrolling (1) both
			// take the false branch below.
			activity.mAdapter.resumeLoading(true);
		} else {
			activity.mAdapter.resumeLoading(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
