/*
 * WebViewClient for the doc-verify protocol page that keeps every link inside the same WebView and
 * toggles the activity layout's progress indicator around each page load.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class DocVerifyWebViewClient extends WebViewClient {
    final KserManagerDocVerifyProtocolActivity activity;

    private DocVerifyWebViewClient(KserManagerDocVerifyProtocolActivity kserManagerDocVerifyProtocolActivity) {
        this.activity = kserManagerDocVerifyProtocolActivity;
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only the activity is kept.
     */
    DocVerifyWebViewClient(KserManagerDocVerifyProtocolActivity kserManagerDocVerifyProtocolActivity, byte unused) {
        this(kserManagerDocVerifyProtocolActivity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        webView.loadUrl(url);
        DebugLog.debug("wvClient", "url-->" + url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        DebugLog.debug("wvClient", "Furl-->" + url);
        // 8 and 0 match View.GONE and View.VISIBLE: hidden when a page finishes, shown when one
        // starts.
        this.activity.mLayout.setProgressVisibility(8);
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        DebugLog.debug("wvClient", "Surl-->" + url);
        this.activity.mLayout.setProgressVisibility(0);
        super.onPageStarted(webView, url, bitmap);
    }
}
