package com.zaldavia.yixin.android.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1, sent once the page has fully loaded, hides the view's progress bar; other what values
 * are ignored.
 */
final class WebProgressHandler extends Handler {

    final ProgressWebView webView;

    WebProgressHandler(final ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1) {
            webView.progressBar.setVisibility(View.GONE);
        }
    }
}
