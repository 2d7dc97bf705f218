/*
 * Drives the news list activity. Code 1 reloads the day-grouped messages from the media store into
 * the adapter, retrying every 100 ms while the window is closed. Code 2 only redraws the adapter.
 * Each code first removes its own pending copies, so a burst runs once.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 资讯列表界面的Handler
 */
final class NewsListMessageHandler extends Handler {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsListActivity activity;

	/**
	 * 构造函数，注入依赖对象
	 * 
	 * @param activity
	 *            资讯列表Activity
	 */
	NewsListMessageHandler(LifeNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msgObj) {
		switch (msgObj.what) {
		case 1: {
			removeMessages(1);
			if (!this.activity.mCurrWinOpen) {
				sendEmptyMessageDelayed(1, 100L);

				return;
			}

			activity.mNewsDataList = activity.mLifeClockManager.getMediaStore().groupMsgsByDate();
			if (activity.mNewsDataList == null) {
				// A null result from the media store becomes an empty list.
				activity.mNewsDataList = new ArrayList<>();
			}

			if (activity.mNewsAdapteEx != null) {
				activity.mNewsAdapteEx.setNewsList(activity.mNewsDataList);
				activity.mNewsAdapteEx.refresh();
			}
		}
			break;
		case 2: {
			removeMessages(2);

			if (activity.mNewsAdapteEx != null) {
				activity.mNewsAdapteEx.refresh();
			}
		}
			break;
		default:
			break;
		}
	}
}
