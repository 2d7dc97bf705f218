/*
 * Chrome client for the result page. JavaScript alerts are left to the default WebChromeClient
 * handling.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ResultWebChromeClient extends WebChromeClient {
    final UserConsultingResultWebViewActivity activity;

    ResultWebChromeClient(UserConsultingResultWebViewActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
