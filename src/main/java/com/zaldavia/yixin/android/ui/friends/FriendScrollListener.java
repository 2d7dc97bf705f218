/*
 * Scroll listener for FriendskMainActivity whose onScrollStateChanged and onScroll both have empty
 * bodies, so neither scroll state nor the visible range triggers any work. It holds only the
 * activity reference passed to its constructor.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滑动判断
 */
final class FriendScrollListener implements OnScrollListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	FriendScrollListener(FriendskMainActivity activity) {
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
