/*
 * Keeps link navigation inside the result web view. The page start and finish callbacks only defer
 * to the default behaviour.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ResultWebViewClient extends WebViewClient {
    final UserConsultingResultWebViewActivity activity;

    ResultWebViewClient(UserConsultingResultWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the link in this same view and returns true, so the system does not hand the link to
     * another app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
