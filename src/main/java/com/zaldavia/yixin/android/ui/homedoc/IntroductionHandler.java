/*
 * Main-thread handler for the introduction screen: message 1 loads the stored URL into the web
 * view, message 2 shows the info dialog, and anything else is ignored.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

final class IntroductionHandler extends Handler {
	final KserIntroductionProtocolActivity activity;

	IntroductionHandler(KserIntroductionProtocolActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.activity.mWebView.loadUrl(this.activity.mUrl);
			break;
		case 2:
			this.activity.showInfoDialog();
			break;
		}

	}
}
