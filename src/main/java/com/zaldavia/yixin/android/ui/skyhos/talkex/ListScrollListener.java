/*
 * Sets the activity's static scrollbarStatus flag whenever the message list's scroll state
 * changes, including when scrolling stops. It is never cleared here, and per-frame onScroll
 * callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 消息列表滚动回调
 *
 */
final class ListScrollListener implements OnScrollListener {
	final MsgListExActivity activity;

	ListScrollListener(MsgListExActivity msgListExActivity) {
		activity = msgListExActivity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		MsgListExActivity.scrollbarStatus = true;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
