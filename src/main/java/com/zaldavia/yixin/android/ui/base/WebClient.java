/*
 * Drives the loading UI of TransparencyCommonWebViewActivity's WebView. It shows the layout's
 * progress indicator when a page starts and hides it when the page finishes. When
 * isUseWebViewTitle is set, it copies the finished page's title into the title bar. Every link is
 * loaded inside the same WebView.
 */
package com.zaldavia.yixin.android.ui.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class WebClient extends WebViewClient
{

    public final void onPageFinished(WebView webview, String s)
    {
        activity.mLayout.setProgressVisibility(8);
        if(activity.isUseWebViewTitle)
        {
            String title = webview.getTitle();
            DebugLog.error(TransparencyCommonWebViewActivity.TAG, title);
            activity.mLayout.getCenterText().setText(webview.getTitle());
        }
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        activity.mLayout.setProgressVisibility(0);
        super.onPageStarted(webview, s, bitmap);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Loading the URL here and returning true keeps the navigation in this WebView instead of
        // handing the link to another app.
        webview.loadUrl(s);
        return true;
    }

    final TransparencyCommonWebViewActivity activity;

    private WebClient(TransparencyCommonWebViewActivity transparencycommonwebviewactivity)
    {
        activity = transparencycommonwebviewactivity;
    }

    /**
     * Delegates to the private constructor, and only the activity is kept.
     */
    WebClient(TransparencyCommonWebViewActivity transparencycommonwebviewactivity, byte byte0)
    {
        this(transparencycommonwebviewactivity);
    }
}
