/*
 * Keeps link navigation inside the help activity's WebView. It shows the title bar's progress
 * indicator from page start until page finish.
 */
package com.zaldavia.yixin.android.ui.setting.aboutyixin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
	final SkyHospitalHelpWebActivity activity;

	HelpWebViewClient(SkyHospitalHelpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the link in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.mLayout.setProgressVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.mLayout.setProgressVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
