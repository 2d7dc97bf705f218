/*
 * Exposes showToast to page JavaScript through @JavascriptInterface. Any non-empty string is
 * passed to PaymentLauncher.startPay with the activity's mUiHandler and code 85022, and a null or
 * empty string is ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zaldavia.yixin.android.ui.pay.alipay.PaymentLauncher;

public final class YixinStoreToaster {
    final YixinStoreActivity activity;
    Context context;

    YixinStoreToaster(YixinStoreActivity yixinstoreactivity, Context context1) {
        super();
        activity = yixinstoreactivity;
        context = context1;
    }

    @JavascriptInterface
    public final void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            PaymentLauncher.startPay(s, activity, activity.mUiHandler, 85022);
        }
    }
}
