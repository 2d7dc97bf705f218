/*
 * Keeps every link inside the manager's web view and shows the activity's progress indicator from
 * page start (View.VISIBLE, 0) until page finish (View.GONE, 8).
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ManagerWebViewClient extends WebViewClient {
	final KserManagerActivity activity;

	private ManagerWebViewClient(KserManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives package code a way to reach the private
	 * constructor.
	 */
	ManagerWebViewClient(KserManagerActivity activity, byte unused) {
		this(activity);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	public final void onPageFinished(WebView view, String url) {
		this.activity.mLayout.setProgressVisibility(8);
		super.onPageFinished(view, url);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.mLayout.setProgressVisibility(0);
		super.onPageStarted(view, url, favicon);
	}
}
