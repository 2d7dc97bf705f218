/*
 * Answers the message list's pull-to-refresh. While more history remains it starts query 2. Once
 * mLoadDataFinished is set it only ends the refresh, so the indicator stops without loading
 * anything.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import com.zaldavia.yixin.android.ui.widget.ListLoadListener;

/**
 * 下拉刷新 更多
 *
 */
final class ListLoadMoreListener implements ListLoadListener {
	final MsgListExActivity activity;

	ListLoadMoreListener(MsgListExActivity msgListExActivity) {
		activity = msgListExActivity;
	}

	@Override
	public final void onRefresh() {
		if (!activity.mLoadDataFinished) {
			//load history msgs
			activity.startQuery(2);
		} else {
			activity.mListView.onRefreshComplete();
		}
	}
}
