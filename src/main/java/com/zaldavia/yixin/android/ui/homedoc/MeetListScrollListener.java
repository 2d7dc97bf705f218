/*
 * Reports flinging to the meeting list adapter, so pending avatars are requested only while the
 * list is idle or being dragged.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.widget.AbsListView;

/**
 * 列表项滚动监听器
 * 
 */
final class MeetListScrollListener implements AbsListView.OnScrollListener {
	
	final HrepMeetListActivity activity;
	
	MeetListScrollListener(HrepMeetListActivity hrepMeetListActivity) {
		activity = hrepMeetListActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// do nothing
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling passes true, which makes setScrollIdle return without sending anything.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			activity.mAdapter.setScrollIdle(true);
		} else {
			activity.mAdapter.setScrollIdle(false);
		}
	}

}
