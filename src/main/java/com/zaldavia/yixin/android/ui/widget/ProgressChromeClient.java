/*
 * Drives a ProgressWebView's progress bar from page load progress, which runs from 0 to 100.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient
{
    final ProgressWebView webView;

    public ProgressChromeClient(final ProgressWebView webView) {
        this.webView = webView;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		// At 100 the bar is filled and message 1 goes to the web view's handler 200 ms later;
		// below 100, a bar that is gone is made visible first.
		if (newProgress == 100) {
            this.webView.progressBar.setProgress(newProgress);
            this.webView.handler.sendEmptyMessageDelayed(1, 200);
		} else {
            if (this.webView.progressBar.getVisibility() == 8) {
                this.webView.progressBar.setVisibility(0);
			}
            this.webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
