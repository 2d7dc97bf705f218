/*
 * Makes one Alipay SDK pay call on its own thread and posts the returned result string back
 * through the supplied Handler. The context is cast to Activity before the SDK client is built, so
 * callers must pass an Activity.
 */
package com.zaldavia.yixin.android.ui.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.DebugLog;

final class PaymentThread extends Thread {
    final private String orderInfo;
    final private Context context;
    final private Handler handler;
    final private int what;

    PaymentThread(Context ctx, Handler hdlr, String info, int msg) {
        this.context = ctx;
        this.handler = hdlr;
        this.orderInfo = info;
        this.what = msg;
    }

    @Override
    public final void run() {
        com.alipay.android.app.sdk.AliPay alipay = new com.alipay.android.app.sdk.AliPay((Activity) context, handler);

        // call pay method
        String resStr = alipay.pay(orderInfo);
        DebugLog.info(PaymentLauncher.TAG, "result = " + resStr);

        Message msg = new Message();
        msg.what = what;
        msg.obj = resStr;
        // The result string travels in obj under the caller's message code, sent 100 ms later.
        handler.sendMessageDelayed(msg, 100L);
    }
}
