/*
 * Handles a click on the verify-clinic page's back control: it steps the web view back through its
 * history, or closes the activity once no earlier page remains.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final MedicalCareDocVerifyClinicWebActivity activity;

    BackButtonClickListener(MedicalCareDocVerifyClinicWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.mWebView.canGoBack()) {
            activity.mWebView.goBack();
        } else {
            activity.finish();
        }
    }
}
