/*
 * Handler bound to PayKserMainActivity that acts only on message code 1. For business type 1 it
 * calls the activity's processOrderBuyKEndMain, and it ignores every other code.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.DebugLog;

final class PayKserMessageHandler extends Handler {
    final PayKserMainActivity activity;

    PayKserMessageHandler(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Removing the other pending code-1 messages first means several queued posts
                // result in a single processOrderBuyKEndMain call.
                removeMessages(1);
                DebugLog.debug(PayKserMainActivity.TAG, "sendEmptyMessageDelayed end");
                if (1 == this.activity.mPayBType) {
                    this.activity.processOrderBuyKEndMain();
                }
                return;
            default:
                return;
        }
    }
}
