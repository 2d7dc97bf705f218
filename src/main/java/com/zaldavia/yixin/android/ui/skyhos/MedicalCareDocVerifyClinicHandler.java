/*
 * Main-thread handler for the verify-clinic web page. A message whose what is 1 loads the
 * activity's current mUrl into its web view, so the load can be posted or delayed; any other code
 * is ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class MedicalCareDocVerifyClinicHandler extends Handler {
    final MedicalCareDocVerifyClinicWebActivity activity;

    MedicalCareDocVerifyClinicHandler(MedicalCareDocVerifyClinicWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.mWebView.loadUrl(activity.mUrl);
            break;
        }
    }
}
