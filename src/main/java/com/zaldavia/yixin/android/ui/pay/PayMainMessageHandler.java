/*
 * Handler that PayMainActivity posts code 1 to after a successful payment check. It then tells
 * DoctorDataManager of the business by type, reading all its data from the activity's fields.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.utility.DebugLog;

final class PayMainMessageHandler extends Handler {
    final PayMainActivity activity;

    PayMainMessageHandler(PayMainActivity payMainActivity) {
        this.activity = payMainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Removing other pending code-1 messages first means repeated posts lead to a
                // single notification.
                removeMessages(1);
                DebugLog.debug(PayMainActivity.TAG, "sendEmptyMessageDelayed end");
                // Type 1 sends only the business id. Every other type also sends
                // mOutTradeNoForHomeDoc, which holds the number from the latest order build and is
                // null if no order was built.
                if (this.activity.mPayBType == 1) {
                    DoctorDataManager skyHosManager = this.activity.mSkyHosManager;
                    DoctorDataManager.notifyStatusChanged(this.activity.mBId);
                    return;
                }
                DoctorDataManager skyHosManager = this.activity.mSkyHosManager;
                DoctorDataManager.notifyStatusText(this.activity.mBId, this.activity.mOutTradeNoForHomeDoc);
                return;
            default:
                return;
        }
    }
}
