/*
 * Steers navigation inside the JKBInfomationActivity web view. Links ending in ".apk" are handed
 * out as a VIEW intent and the activity closes; every other link loads in the same web view. Page
 * start and finish are only logged.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class JKBInfomationWebViewClient extends WebViewClient {
    final JKBInfomationActivity activity;

    private JKBInfomationWebViewClient(JKBInfomationActivity jkbinfomationactivity) {
        super();
        activity = jkbinfomationactivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    JKBInfomationWebViewClient(JKBInfomationActivity jkbinfomationactivity, byte byte0) {
        this(jkbinfomationactivity);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Package downloads are handed to the system viewer instead of the web view
        if (!TextUtils.isEmpty(s) && s.endsWith(".apk")) {
            Uri uri = Uri.parse(s);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
            // The activity closes right after handing the link off, so the user returns to the
            // previous screen.
            activity.finish();
            return true;
        } else {
            // Returning true after loading the url here stops the web view from handling it a
            // second time; an empty url also takes this branch.
            webview.loadUrl(s);
            return true;
        }
    }

    public final void onPageFinished(WebView webview, String s) {
        DebugLog.debug("wvClient", (new StringBuilder()).append("Surl-->onPageFinished").append(s).toString());
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        DebugLog.debug("wvClient", (new StringBuilder()).append("Surl-->onPageStarted").append(s).toString());
        super.onPageStarted(webview, s, bitmap);
    }
}
