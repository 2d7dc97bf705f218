/*
 * Loads the activity's mUrl into mWebView when a message with what equal to 1 arrives, so other
 * code can trigger the load on this handler's thread by sending that code.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class JKBInfomationHandler extends Handler {
    final JKBInfomationActivity activity;

    JKBInfomationHandler(JKBInfomationActivity jkbinfomationactivity) {
        super();
        activity = jkbinfomationactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.mWebView.loadUrl(activity.mUrl);
                break;
            default:
                break;
        }
    }
}
