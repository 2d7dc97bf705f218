/*
 * Keeps navigation inside the group screen's WebView: each link the page follows is loaded in the
 * same view instead of being handed to another app.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GroupWebViewClient extends WebViewClient {
	
	private final DocCreationExpertGroupActivity activity;
	
	GroupWebViewClient(DocCreationExpertGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the host handled this URL itself.
        view.loadUrl(url);
        return true;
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
