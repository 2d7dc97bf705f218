/*
 * Forwards picture-download results to the news list activity through a WeakReference. Messages
 * are dropped once that activity is collected or its window is closed. Codes 50020 and 50021 both
 * pass arg1 and obj to processDownloadPictureEnd; other codes are ignored.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 消息列表Activity的弱引用Handler
 */
final class NewsListWeakMessageHandler extends Handler {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsListActivity activity;

	/**
	 * Activity的弱引用
	 */
	private WeakReference activityRef;

	/**
	 * @param activity
	 *            消息列表对象
	 * @param refActivity
	 *            当前生效的Activity
	 */
	NewsListWeakMessageHandler(LifeNewsListActivity activity, LifeNewsListActivity refActivity) {
		this.activity = activity;
		this.activityRef = new WeakReference(refActivity);
	}

	@Override
	public final void handleMessage(Message msgObj) {
		super.handleMessage(msgObj);

		if (this.activityRef == null || this.activityRef.get() == null) {
			return;
		}

		LifeNewsListActivity ctn = (LifeNewsListActivity) this.activityRef
				.get();

		// 如果当前窗口关闭, 则不处理消息
		if (!ctn.getCurrWinOpen()) {
			return;
		}

		switch (msgObj.what) {
		// 下载图片或缩略图结束
		case 50020:
		case 50021:
			ctn.processDownloadPictureEnd(msgObj.arg1, msgObj.obj);
			break;
		default:
			break;
		}
	}
}
