package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

	/**
	 * Links on the current page's host load in this WebView; other links are handed to another app,
	 * so the page bridge serves only the crowdfunding site.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri target = Uri.parse(url);
		String current = view.getUrl();
		String currentHost = current == null ? null : Uri.parse(current).getHost();
		if (target.getHost() != null && target.getHost().equalsIgnoreCase(currentHost)) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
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
