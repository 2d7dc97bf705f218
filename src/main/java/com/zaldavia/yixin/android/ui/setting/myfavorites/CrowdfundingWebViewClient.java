package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every navigation inside the WebView that shows a favorited crowdfunding page.
 */
final class CrowdfundingWebViewClient extends WebViewClient {
    final ShowFavoritesCrowdfundingActivity activity;

    private CrowdfundingWebViewClient(ShowFavoritesCrowdfundingActivity activity) {
        this.activity = activity;
    }

    // 供包内创建实例的构造器
    CrowdfundingWebViewClient(ShowFavoritesCrowdfundingActivity activity, byte ignored) {
        // The byte argument is never read. It only gives package code a constructor distinct from
        // the private one.
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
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
