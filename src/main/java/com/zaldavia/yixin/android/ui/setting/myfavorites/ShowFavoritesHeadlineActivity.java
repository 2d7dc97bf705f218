/*
 * Shows a collected headline page in a web view, following the same steps as the crowdfunding
 * screen but with the headline client and helper. onCreate reads the path from the "headline"
 * extra and sets the layout before looking up the web view. Only then does it configure and load
 * the view.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

public class ShowFavoritesHeadlineActivity extends BaseActivity {

	private ProgressWebView webView;
	private String path, ss = AppContext.helper.getString("key.account.session", null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_register);
		getPath4Intent();
		initView();
		addListener();
	}

	private void getPath4Intent() {
		try {
			Intent i = this.getIntent();
			path = i.getStringExtra("headline");
		} catch (Exception e) {
		}
	}

	private void initView() {
		webView = (ProgressWebView) findViewById(R.id.wv_path_form);
	}

	private void addListener() {

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);

		webView.setWebViewClient(new HeadlineWebViewClient(this, (byte) 0));
		webView.addJavascriptInterface(new HeadlineHelper(this, this), "Android");
		// The URL is the path, then /ss/, then the session, so path P and session S load P/ss/S.
		// If either value is absent, Java string concatenation inserts the text null.
		webView.loadUrl(path + "/ss/" + ss);
	}

	@Override
	public void processResult(Message msg) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
