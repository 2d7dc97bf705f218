/*
 * Web view client for the introduction screen that keeps each navigation inside the same web view
 * and shows the activity's progress indicator from page start until page finish, logging every URL
 * along the way.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

final class IntroductionWebViewClient extends WebViewClient {
	final KserIntroductionProtocolActivity activity;

	private IntroductionWebViewClient(KserIntroductionProtocolActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only lets package code reach the private one.
	 */
	IntroductionWebViewClient(KserIntroductionProtocolActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Loading the URL here and returning true keeps links inside this web view instead of handing
	 * them to another app.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		DebugLog.debug("wvClient", "url-->" + url);
		return true;
	}

	public final void onPageFinished(WebView view, String url) {
		DebugLog.debug("wvClient", "Furl-->" + url);
		// 8 is View.GONE and the 0 in onPageStarted is View.VISIBLE.
		this.activity.mLayout.setProgressVisibility(8);
		super.onPageFinished(view, url);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog.debug("wvClient", "Surl-->" + url);
		this.activity.mLayout.setProgressVisibility(0);
		super.onPageStarted(view, url, favicon);
	}
}
