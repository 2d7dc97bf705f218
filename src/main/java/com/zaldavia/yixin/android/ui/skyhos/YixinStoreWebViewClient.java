/*
 * Keeps store links on the current host inside the web view and sends links to other hosts out as
 * a VIEW intent. The activity's progress indicator is shown from page start to page finish. Every
 * link is consumed by returning true.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class YixinStoreWebViewClient extends WebViewClient {
    final YixinStoreActivity activity;

    private YixinStoreWebViewClient(YixinStoreActivity yixinstoreactivity) {
        super();
        activity = yixinstoreactivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    YixinStoreWebViewClient(YixinStoreActivity yixinstoreactivity, byte byte0) {
        this(yixinstoreactivity);
    }

    /**
     * Hosts are compared without regard to case; a null url, or one whose parsed host is null, on
     * either side counts as a different host.
     */
    private static boolean isSameHost(String current, String target) {
        if (current == null || target == null) return false;
        String a = Uri.parse(current).getHost();
        String b = Uri.parse(target).getHost();
        return a != null && a.equalsIgnoreCase(b);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Before any page has loaded, webview.getUrl() can be null, so such a link goes out as an
        // intent.
        if (isSameHost(webview.getUrl(), s)) {
            webview.loadUrl(s);
        } else {
            // If no app can open the url, the exception is logged and the link is dropped, leaving
            // the current page shown.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            } catch (ActivityNotFoundException e) {
                DebugLog.debug("wvClient", "no handler for url");
            }
        }
        DebugLog.debug("wvClient", (new StringBuilder()).append("url-->").append(s).toString());
        return true;
    }

    public final void onPageFinished(WebView webview, String s) {
        DebugLog.debug("wvClient", (new StringBuilder()).append("Furl-->").append(s).toString());
        // 8 here and 0 in onPageStarted are the values of View.GONE and View.VISIBLE.
        activity.mLayout.setProgressVisibility(8);
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        DebugLog.debug("wvClient", (new StringBuilder()).append("Surl-->").append(s).toString());
        activity.mLayout.setProgressVisibility(0);
        super.onPageStarted(webview, s, bitmap);
    }
}
