/*
 * Click handler that opens a fixed page in the shared web view screen, adding the stored account
 * session key to the URL as the ss query parameter.
 */
package com.zaldavia.yixin.android.ui.health;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;

final class DocDiscoveryWebClickListener implements View.OnClickListener {

	final DocDiscoveryMainNUiActivity activity;

	private final String title;

	private final String url;

	DocDiscoveryWebClickListener(DocDiscoveryMainNUiActivity activityArg, String urlArg, String titleArg) {
		this.activity = activityArg;
		this.url = urlArg;
		this.title = titleArg;
	}

	@Override
	public final void onClick(View v) {
		String sessionKey = AppContext.helper.getString("key.account.session",
				"");

		StringBuilder sb = new StringBuilder();
		// A "?" is always appended, so the url given to the constructor must not already carry a
		// query string.
		sb.append(url).append("?ss=").append(sessionKey);
		String newURL = sb.toString();

		CommonWebViewActivtiy.requsetCommonWebViewActivity(activity, newURL,
				title, true, false, true, false, false, "", true);
	}

}
