package com.zaldavia.yixin.android.ui.homedoc;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * K服务介绍页：链接在同一个web view中打开
 */
final class KserUseWebViewClient extends WebViewClient {
	final KserRecordOfUseActivity activity;

	KserUseWebViewClient(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		DebugLog.debug("wvClient", "url-->" + url);
		return true;
	}
}
