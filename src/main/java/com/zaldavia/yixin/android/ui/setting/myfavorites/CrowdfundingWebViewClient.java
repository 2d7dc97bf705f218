package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation on the page's own host inside the WebView that shows a favorited crowdfunding
 * page.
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
        // Links on the current page's host are loaded here and kept in this WebView; other links
        // are handed to another app, so the page bridge serves only the crowdfunding site.
        Uri target = Uri.parse(url);
        String current = view.getUrl();
        String currentHost = current == null ? null : Uri.parse(current).getHost();
        if (target.getHost() != null && target.getHost().equalsIgnoreCase(currentHost)) {
            view.loadUrl(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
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
