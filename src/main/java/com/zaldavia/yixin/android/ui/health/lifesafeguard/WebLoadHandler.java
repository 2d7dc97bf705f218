/*
 * Loads the web activity's mUrl into its WebView when a message with what 1 arrives; other
 * messages are ignored.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.os.Handler;
import android.os.Message;

final class WebLoadHandler extends Handler {
	final SurvivalSkillsItemWebActivity activity;

	WebLoadHandler(SurvivalSkillsItemWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.activity.mWebView.loadUrl(this.activity.mUrl);
			default:
				break;
		}
	}
}
