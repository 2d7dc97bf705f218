/*
 * Object exposed to pages in the verify-clinic web view, where only methods marked
 * @JavascriptInterface can be called from script. goToAuth opens the personal information screen
 * and ignores its argument. verifyKServer calls the activity's kServer and ignores the URL it is
 * given.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;

public final class VerifyClinicJsInterface {
    final MedicalCareDocVerifyClinicWebActivity activity;
    Context context;

    VerifyClinicJsInterface(MedicalCareDocVerifyClinicWebActivity activity, Context c) {
        this.activity = activity;
        context = c;
    }

    @JavascriptInterface
    public final void goToAuth(String src) {
        Intent gotoAuth = new Intent(activity, PersonalInformationActivity.class);
        activity.startActivity(gotoAuth);
    }

    @JavascriptInterface
    public final void verifyKServer(String url) {
        activity.kServer();
    }
}
