/*
 * Shows a progress indicator in the web activity's layout while a page loads and hides it when
 * loading finishes.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProgressWebViewClient extends WebViewClient {
	final SurvivalSkillsItemWebActivity	activity;

	private ProgressWebViewClient(SurvivalSkillsItemWebActivity activity) {
		this.activity = activity;
	}

	ProgressWebViewClient(SurvivalSkillsItemWebActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Every followed link loads in the same WebView and the method returns true, so navigation
	 * stays in this view and each load fires the progress callbacks below.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		this.activity.mLayout.setProgressVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.mLayout.setProgressVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
