/*
 * Keeps link navigation inside SkyWebViewActivity's WebView: every URL the page asks to open is
 * loaded into the same view and reported as handled, so no outside app is asked. Page start and
 * finish run the default behaviour.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**webview
 */
final class SkyWebViewClient extends WebViewClient {

    final SkyWebViewActivity activity;

    private SkyWebViewClient(final SkyWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only gives this signature a
     * form distinct from the private one.
     */
    SkyWebViewClient(final SkyWebViewActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

}
