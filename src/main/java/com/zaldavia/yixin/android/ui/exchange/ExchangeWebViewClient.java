/*
 * Keeps navigation inside the WebView only for http or https links on the current page's host. Any
 * other link goes to the system as ACTION_VIEW, and a missing handler is only printed. Returning
 * true means the WebView never loads a URL on its own.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExchangeWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isSameSite(view.getUrl(), url)) {
			view.loadUrl(url);
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	    return true;
	}

	private static boolean isSameSite(String currentUrl, String url) {
		// The host check ignores case; a target with another scheme such as mailto, or a null
		// current URL, is sent outside.
		if (currentUrl == null || url == null) {
			return false;
		}
		Uri current = Uri.parse(currentUrl);
		Uri target = Uri.parse(url);
		String host = current.getHost();
		String scheme = target.getScheme();
		return host != null && host.equalsIgnoreCase(target.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
