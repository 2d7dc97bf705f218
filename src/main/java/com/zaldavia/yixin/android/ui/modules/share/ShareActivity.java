package com.zaldavia.yixin.android.ui.modules.share;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Hosts the SharePage that is being shown.
 */
public class ShareActivity extends Activity {

	static SharePage pendingPage;

	private SharePage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = pendingPage;
		pendingPage = null;
		if (page == null) {
			finish();
			return;
		}
		page.activity = this;
		page.onCreate();
	}

	@Override
	public void onBackPressed() {
		page.markCanceled();
		page.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (page != null) {
			page.onConfigurationChanged(newConfig);
		}
	}
}
