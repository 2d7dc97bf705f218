/*
 * Loads the activity's mUrl into mWebView when a message with what equal to 1 arrives, so other
 * code can trigger the load on this handler's thread.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class YixinStoreHandler extends Handler {
    final YixinStoreActivity activity;

    YixinStoreHandler(YixinStoreActivity activity1) {
        super();
        activity = activity1;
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
