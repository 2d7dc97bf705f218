package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog2;

final class YixinStoreWebViewClient extends WebViewClient {
    final YixinStoreActivity activity;

    private YixinStoreWebViewClient(YixinStoreActivity yixinstoreactivity) {
        super();
        activity = yixinstoreactivity;
    }

    YixinStoreWebViewClient(YixinStoreActivity yixinstoreactivity, byte byte0) {
        this(yixinstoreactivity);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        DebugLog2.debug("wvClient", (new StringBuilder()).append("url-->").append(s).toString());
        return true;
    }

    public final void onPageFinished(WebView webview, String s) {
        DebugLog2.debug("wvClient", (new StringBuilder()).append("Furl-->").append(s).toString());
        activity.mLayout.setProgressVisibility(8);
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        DebugLog2.debug("wvClient", (new StringBuilder()).append("Surl-->").append(s).toString());
        activity.mLayout.setProgressVisibility(0);
        super.onPageStarted(webview, s, bitmap);
    }
}
