/*
 * Shows a web page at a fixed path under ServerConfig's base URL, with JavaScript enabled and the
 * title bar and option bar hidden. onCreate builds mUrl and sets up the WebView, then sends
 * MSG_START_LOAT_WEB to WebLoadHandler 50 ms later.
 */
package com.zaldavia.yixin.android.ui.homedoc;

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
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class HrepVerifyManualWebActivity extends BaseActivity {
	WebView mWebView = null;
	String mUrl = null;
	CommentTitleLayout mLayout;
	private LinearLayout mOptLay;
	private static final int MSG_START_LOAT_WEB = 1;
	private Handler handler = new WebLoadHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hrep_verify_manual_web);
		new ServerConfig();
		// Only the base part of the address varies, as ServerConfig returns it; the path is fixed.
		mUrl = ServerConfig.getBaseUrl() + "/innerweb/h_assi_book";
		initView();
		handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
	}
	
	@Override
	public void processResult(Message msg) {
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
		mLayout = (CommentTitleLayout) findViewById(R.id.hrep_verify_manual_web_title);
		mLayout.setVisibility(View.GONE);
		mOptLay = (LinearLayout) findViewById(R.id.include_layout);
		mOptLay.setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new ManualWebViewClient(this, (byte) 0));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; only when there is nothing to go back to
		// does the default handling, which closes the activity, apply.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
