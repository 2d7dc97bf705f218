package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @see WebViewClient
 */
final class CrowdfundingWebViewClient extends WebViewClient {
	final UserCrowdfundingActivity activity;

	private CrowdfundingWebViewClient(UserCrowdfundingActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only gives this package-visible constructor a signature
	 * apart from the private one.
	 */
	CrowdfundingWebViewClient(UserCrowdfundingActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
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
