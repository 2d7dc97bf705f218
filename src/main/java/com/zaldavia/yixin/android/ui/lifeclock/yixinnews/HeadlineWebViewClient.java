package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog2;

/**
 * WebView client for the headline page: every link is loaded in the same view, and page start and
 * finish are only logged.
 */
final class HeadlineWebViewClient extends WebViewClient {

	final HeadlineActivity headlineActivity;

	private HeadlineWebViewClient(HeadlineActivity aActivity) {
		this.headlineActivity = aActivity;
	}

	/**
	 * The byte parameter is ignored; this constructor only forwards to the private one.
	 */
	HeadlineWebViewClient(HeadlineActivity aActivity, byte paramByte) {
		this(aActivity);
	}

	/**
	 * Loading the URL here and returning true keeps the navigation inside this WebView instead of
	 * handing it to another app.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog2.debug("HeadlineActivity", "shouldOverrideUrlLoading-->" + url);

		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		DebugLog2.debug("wvClient", "Furl-->" + url);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog2.debug("wvClient", "Surl-->" + url);
		super.onPageStarted(view, url, favicon);
	}
}
