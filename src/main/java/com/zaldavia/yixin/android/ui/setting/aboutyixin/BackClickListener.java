/*
 * Handles the title bar's back text. It steps the help page's WebView back through its history, or
 * closes the activity when there is no earlier page.
 */
package com.zaldavia.yixin.android.ui.setting.aboutyixin;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final SkyHospitalHelpWebActivity activity;

	BackClickListener(SkyHospitalHelpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.mWebView.canGoBack()) {
			activity.mWebView.goBack();
			return;
		}
		activity.finish();
	}
}
