/*
 * Shows a web page whose URL comes from the launching intent, in a ProgressWebView with JavaScript
 * and built-in zoom on and an object exposed to page scripts. initView must find the view before
 * initData configures it and loads the URL. The back key steps through page history before leaving
 * the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

public class SkyWebViewActivity extends BaseActivity {

	private ProgressWebView webView;

	public static String SEC_LEVEL_DOMAIN = "intent.key.web.second_level_domain";//要加载的地址
	public static String RELOAD_FLAG = "intent.key.web.action.reload";//该参数表示是否要重新加载
	
	boolean reload = false;
	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onCreate(android.os.
	 * Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skyweb_activity_main);
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		webView = (ProgressWebView) findViewById(R.id.web_content);

	}

	/**
	 * 初始化逻辑数据
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new SkyWebViewClient(this, (byte) 0));
		// Scripts in the loaded page reach this interface object through the global name Android.
		webView.addJavascriptInterface(new SkyWebViewJsInterface(this,this), "Android");
		
		Intent intent = getIntent();
		// Defaults to true when the extra is absent, so onStart reloads the page on every start,
		// including the first one right after loadUrl.
		reload = intent.getBooleanExtra(RELOAD_FLAG, true);
		webView.loadUrl(intent.getStringExtra(SEC_LEVEL_DOMAIN));
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (reload){
			webView.reload();
		}
	}

	/**
	 * 初始化监听器
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // 返回上一页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void processResult(Message msg) {
	}

}
