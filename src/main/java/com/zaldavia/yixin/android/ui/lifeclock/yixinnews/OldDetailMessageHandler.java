/*
 * Runs the old detail activity's steps on the handler's thread. Code 4 sets up views and
 * listeners, 1 decodes the image and updates the UI, 3 fetches the favourite title, and 2 starts
 * the image download. Each first removes its own pending copies. Codes 1, 2 and 3 repost
 * themselves after 120 ms until the window opens, while code 4 is simply dropped if the window is
 * closed.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Handler;
import android.os.Message;

/**
 * 资讯详情界面消息处理的Handler
 */
final class OldDetailMessageHandler extends Handler {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsDetailOldActivity activity;

	/**
	 * 构造函数，注入依赖对象
	 * 
	 * @param aTarget
	 */
	OldDetailMessageHandler(LifeNewsDetailOldActivity aTarget) {
		this.activity = aTarget;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: {
			removeMessages(4);
			if (this.activity.mCurrWinOpen) {
				activity.initViewAndListeners();
			}
		}
			break;
		case 1: {
			removeMessages(1);
			if (!this.activity.mCurrWinOpen) {
				sendEmptyMessageDelayed(1, 120L);
			} else {
				activity.decodeImageAndUpdateUI();
			}
		}
			break;
		case 3: {
			removeMessages(3);
			if (!this.activity.mCurrWinOpen) {
				sendEmptyMessageDelayed(3, 120L);
			} else {
				activity.doGetFavoTreatTitle();
			}
		}
			break;
		case 2: {
			removeMessages(2);
			if (!this.activity.mCurrWinOpen) {
				sendEmptyMessageDelayed(2, 120L);
			} else {
				activity.doDownloadImage();
			}
		}
			break;
		default:
			break;
		}
	}
}
