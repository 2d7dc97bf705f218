/*
 * Receiver registered by WelcomeActivity that passes ACTION_YIXIN_LOAD_COMPLETED on to
 * onLoadCompleted only while hasLoaded is still false, so repeated broadcasts cause no second
 * routing.
 */
package com.zaldavia.yixin.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听程序加载事件
 *
 */
final class WelcomeLoadReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	WelcomeLoadReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WelcomeActivity.ACTION_YIXIN_LOAD_COMPLETED.equals(action)) {
			if (!activity.hasLoaded) {
				activity.onLoadCompleted();
			}
		}
	}
}
