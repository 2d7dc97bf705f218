/*
 * Shows an in-app web page in a WebView, choosing a doctor page or a user page from the intent
 * extra "show_doc_use". onCreate builds the page URL into mUrl from ServerConfig's base URL, sets
 * up the WebView and close button, then posts MSG_START_LOAT_WEB to handler after 50 ms.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.ui.base.BaseActivity;

public class JKBInfomationActivity extends BaseActivity {
	private final static String TAG = JKBInfomationActivity.class
			.getSimpleName();
	private static final int MSG_START_LOAT_WEB = 1;// 显示Web界面启动
	WebView mWebView = null;
	String mUrl = null;
	private boolean mIsShowDoc = false;//是否显示医生版

	private Handler handler = new JKBInfomationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra defaults to false, which selects the user page.
		mIsShowDoc = getIntent().getBooleanExtra("show_doc_use", false);
		setContentView(R.layout.yixin_web_jkb_info);
		//设置内置网页的地址，个人版的和医生版的不同
		ServerConfig serverConfig = new ServerConfig();
		StringBuilder sb = new StringBuilder();
		// For example, doctor mode gives the base URL followed by
		// "/innerweb/pay_index/indexdoc.html".
		StringBuilder sBuilder = sb.append(serverConfig.getBaseUrl());
		if (mIsShowDoc) {
			sBuilder.append("/innerweb/pay_index/indexdoc.html");
		} else {
			sBuilder.append("/innerweb/pay_index/indexuser.html");
		}
		
		mUrl = sBuilder.toString();
		initView();
		
		// Posted after initView, so mWebView and mUrl are both set by the time the message is
		// handled.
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

	/**
	 * 初始化View
	 */
	private void initView() {
		mWebView = (WebView) findViewById(R.id.ll_web_id);// 显示网页
		WebSettings wSettings = mWebView.getSettings();
		
		// Pages may run JavaScript, and the built-in zoom controls are hidden.
		wSettings.setJavaScriptEnabled(true);
		wSettings.setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new JKBInfomationWebViewClient(this, (byte) 0));
		
		mWebView.setBackgroundColor(0);// 缓冲背景色

		Button btn_id = (Button) findViewById(R.id.btn_dialog_cancel_id);
		btn_id.setOnClickListener(new JKBInfomationCloseListener(this));
	}

	@Override
	
	public void processResult(Message msg) {

		// This screen handles no message types here.
		switch (msg.what) {

		default:
			break;
		}
	}

}
