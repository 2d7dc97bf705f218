/*
 * Web view client for the verify-clinic page. It keeps every navigation inside the same web view
 * and links the title layout's progress indicator to page loads: the indicator is shown when a
 * page starts and hidden when it finishes.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class VerifyClinicWebViewClient extends WebViewClient {
    final MedicalCareDocVerifyClinicWebActivity activity;

    private VerifyClinicWebViewClient(MedicalCareDocVerifyClinicWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never used; it only selects this package-visible constructor.
     */
    VerifyClinicWebViewClient(MedicalCareDocVerifyClinicWebActivity activity, byte ignored) {
        this(activity);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links inside this web view instead of
        // handing them to another app.
        view.loadUrl(url);
        DebugLog.debug("wvClient", "url-->" + url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        DebugLog.debug("wvClient", "Furl-->" + url);
        activity.mLayout.setProgressVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.debug("wvClient", "Surl-->" + url);
        activity.mLayout.setProgressVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
}
