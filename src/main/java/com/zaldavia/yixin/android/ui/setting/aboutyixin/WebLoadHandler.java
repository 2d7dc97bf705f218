/*
 * Receives the help activity's delayed start message. For what value 1 it loads the activity's
 * stored URL into its WebView; other values are ignored.
 */
package com.zaldavia.yixin.android.ui.setting.aboutyixin;

import android.os.Handler;
import android.os.Message;

final class WebLoadHandler extends Handler {
	final SkyHospitalHelpWebActivity activity;

	WebLoadHandler(SkyHospitalHelpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// start loading the help page
		case 1:
			activity.mWebView.loadUrl(activity.mUrl);
			break;
		}
	}
}
