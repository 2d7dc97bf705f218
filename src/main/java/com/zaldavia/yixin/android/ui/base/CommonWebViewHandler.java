/*
 * Loads the activity's mUrl into its mWebView when a message with what == 1 arrives; any other
 * message is ignored.
 */
package com.zaldavia.yixin.android.ui.base;

import android.os.Handler;
import android.os.Message;

final class CommonWebViewHandler extends Handler {
	final CommonWebViewActivtiy activity;

	CommonWebViewHandler(CommonWebViewActivtiy commonwebviewactivity) {
		activity = commonwebviewactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			activity.mWebView.loadUrl(activity.mUrl);
			break;
		}
	}

}
