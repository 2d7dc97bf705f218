/*
 * Shows a help web page chosen by the saved login role. onCreate builds the URL from the server
 * base and a role-specific path, sets up the title bar and WebView, then posts a delayed message
 * that WebLoadHandler turns into the actual load. mLayout, mWebView and mUrl are package-visible
 * so HelpWebViewClient, BackClickListener and WebLoadHandler can reach them.
 */
package com.zaldavia.yixin.android.ui.setting.aboutyixin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class SkyHospitalHelpWebActivity extends BaseActivity {

	private static final String TAG = SkyHospitalHelpWebActivity.class
			.getSimpleName();
	private static final int MSG_START_LOAT_WEB = 1;
	CommentTitleLayout mLayout;
	private LinearLayout mOptLay;
	WebView mWebView = null;
	String mUrl = null;

	private Handler handler = new WebLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_walkthrough_webview_layout);
		// The role defaults to 1 when none is stored, and only a value of 2 selects the doctor
		// page; any other value gets the user page.
		int role = AppContext.helper.getInt("key.account.login.role", 1);
		ServerConfig config = new ServerConfig();
		boolean isDoctor = (role == 2);
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.getServerUrl());
		if (isDoctor) {
			sb.append("/innerweb/appstate/doctorstate/Hospitalairdoctor.html");
		} else {
			sb.append("/innerweb/appstate/userstate/Hospitalairuser.html");
		}
		mUrl = sb.toString();
		// mUrl is set before the delayed message is posted, because WebLoadHandler reads it when
		// the message arrives.
		initView();

		// The what value 1 matches the only case in WebLoadHandler, so the page loads about 50 ms
		// after onCreate returns, once the views are in place.
		handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		mLayout = (CommentTitleLayout) findViewById(R.id.help_web_title_layout);
		mLayout.getCenterText().setText(R.string.hospital_air_help);
		mLayout.getBackText().setOnClickListener(new BackClickListener(this));
		mOptLay = (LinearLayout) findViewById(R.id.optLay);
		mOptLay.setVisibility(View.GONE);

		mWebView = (WebView) findViewById(R.id.webview_contents);
		WebSettings s = mWebView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setBuiltInZoomControls(false);

		mWebView.setWebViewClient(new HelpWebViewClient(this));

	}

	@Override
	public void processResult(Message msg) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; otherwise the default key handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
