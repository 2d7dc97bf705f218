/*
 * Keeps a CommonWebViewActivtiy's title bar in step with WebView page events: the progress
 * indicator is shown (0, VISIBLE) when a page starts and hidden (8, GONE) when it finishes. When
 * isUseWebViewTitle is set, the page's title is also logged and becomes the centre text.
 */
package com.zaldavia.yixin.android.ui.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class CommonWebViewClient extends WebViewClient {
	final CommonWebViewActivtiy activity;

	CommonWebViewClient(CommonWebViewActivtiy commonwebviewactivity) {
		activity = commonwebviewactivity;
	}

	CommonWebViewClient(CommonWebViewActivtiy commonwebviewactivity, byte byte0) {
		this(commonwebviewactivity);
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// Returning true after loadUrl keeps every link inside this WebView.
		webview.loadUrl(s);
		return true;
	}

	public final void onPageFinished(WebView webview, String s) {
		activity.mLayout.setProgressVisibility(8);
		if (activity.isUseWebViewTitle) {
			String mTitle = webview.getTitle();
			DebugLog.error(CommonWebViewActivtiy.TAG, mTitle);
			activity.mLayout.getCenterText().setText(webview.getTitle());
		}
		super.onPageFinished(webview, s);
	}

	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		activity.mLayout.setProgressVisibility(0);
		super.onPageStarted(webview, s, bitmap);
	}
}
