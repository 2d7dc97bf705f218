/*
 * Keeps every page load inside the given WebView and shows the activity's loading layout while a
 * page loads, hiding it when the page finishes.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载的相关侦听处理，加载期间显示加载提示
 * 
 *
 */
final class ManualWebViewClient extends WebViewClient 
{
	final HrepVerifyManualWebActivity activity;

    private ManualWebViewClient(HrepVerifyManualWebActivity hrepverifymanualwebactivity)
    {
        activity = hrepverifymanualwebactivity;
    }

    /**
     * The byte argument is not read; it only selects this constructor over the private one.
     */
    ManualWebViewClient(HrepVerifyManualWebActivity hrepverifymanualwebactivity, byte byte0)
    {
        this(hrepverifymanualwebactivity);
    }

    /**
     * Loads the URL in the same view and returns true, so the link is not handed to another app.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        return true;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        // 8 is View.GONE; the layout is hidden before the base class runs.
        activity.mLayout.setVisibility(8);
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // 0 is View.VISIBLE, so the loading layout appears as each page starts.
        activity.mLayout.setVisibility(0);
        super.onPageStarted(webview, s, bitmap);
    }
}
