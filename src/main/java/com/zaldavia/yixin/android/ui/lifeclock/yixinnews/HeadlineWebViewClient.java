package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * WebView client for the headline page: links on the page's own host are loaded in the same view, and page start and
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
	 * Links on the current page's host are loaded here and kept inside this WebView; other links are
	 * handed to another app.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog.debug("HeadlineActivity", "shouldOverrideUrlLoading-->" + url);

		Uri target = Uri.parse(url);
		String current = view.getUrl();
		String currentHost = current == null ? null : Uri.parse(current).getHost();
		if (target.getHost() != null && target.getHost().equalsIgnoreCase(currentHost)) {
			view.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, target);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			DebugLog.debug("HeadlineActivity", "no app for-->" + url);
		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		DebugLog.debug("wvClient", "Furl-->" + url);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog.debug("wvClient", "Surl-->" + url);
		super.onPageStarted(view, url, favicon);
	}
}
