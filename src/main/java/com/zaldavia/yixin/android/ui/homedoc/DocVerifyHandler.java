/*
 * Main-thread handler that, on message 1, loads the activity's stored mUrl into its web view and
 * ignores every other message.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

final class DocVerifyHandler extends Handler {
	final KserManagerDocVerifyProtocolActivity activity;

	DocVerifyHandler(KserManagerDocVerifyProtocolActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.activity.mWebView.loadUrl(this.activity.mUrl);
		default:
		}
	}
}
