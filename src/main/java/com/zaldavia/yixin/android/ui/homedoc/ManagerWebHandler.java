/*
 * On message 1, builds the kserver page URL from the server base and the stored account session
 * and loads it into the manager's first web view; other messages are ignored.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;

final class ManagerWebHandler extends Handler {
	final KserManagerActivity activity;

	ManagerWebHandler(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// With no stored session the default null is used, and string concatenation writes it
			// as the text null in the URL.
			String session = AppContext.helper.getString(
					"key.account.session", null);
			String url = ServerConfig.getServerUrl()
					+ "/yixin/skyHospital/innerweb/kserver.php?session=" + session;
			this.activity.mWebView1_1.loadUrl(url);
		default:
		}
	}
}
