/*
 * Scroll listener for MulTalkActivity whose two callbacks are empty, so scrolling the multi-talk
 * list triggers nothing here. It only holds the activity passed to its constructor.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滑动判断
 */
final class MulTalkScrollListener implements OnScrollListener {
	/**
	 * MulTalkActivity引用
	 */
	final MulTalkActivity activity;

	MulTalkScrollListener(MulTalkActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}


}
