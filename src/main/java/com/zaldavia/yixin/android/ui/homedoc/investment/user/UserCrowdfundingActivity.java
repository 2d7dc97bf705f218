/*
 * Shows a web page in a ProgressWebView, choosing one of two paths from the coming_type extra and
 * appending the stored session id to the address. onCreate reads and clamps the type. addListener
 * then enables JavaScript and zoom, installs a web client and a JavaScript bridge named Android,
 * and loads the page. Back presses step through the web history before they leave the activity.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

public class UserCrowdfundingActivity extends BaseActivity {

	private static final String TAG = "UserCrowdfundingActivity";
	private ProgressWebView webView;
	/**
	 * Read when the activity is constructed, before onCreate, so AppContext.helper must already
	 * exist; a missing session appends the text null to the address.
	 */
	String sessionId = AppContext.helper.getString(
			"key.account.session", null);
	private int mComingType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_crowdfunding_web_view);

		// Missing or out-of-range values fall back to 3, e.g. 7 becomes 3.
		mComingType = getIntent().getIntExtra("coming_type", 3);
		if (1 != mComingType
				&& 2 != mComingType
				&& 3 != mComingType) {
			mComingType = 3;
		}

		initView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the stored headline_state each time the screen returns to the foreground.
		AppContext.helper.putString("headline_state", "");
	}

	private void initView() {
		webView = (ProgressWebView) this.findViewById(R.id.productinfo_web_url);
	}

	private void addListener() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new CrowdfundingWebViewClient(this, (byte) 0));
		// Page scripts reach this bridge as window.Android.
		webView.addJavascriptInterface(new CrowdfundingJsBridge(this, this),
				"Android");

		new ServerConfig();
		// 根据来源类型选择页面地址, 会话ID拼接在地址末尾
		StringBuilder urlBuilder = new StringBuilder();
		if ("203.0.113.10".equals("203.0.113.20")) {
			switch (mComingType) {
			case 1:
				urlBuilder.append(ServerConfig.getBaseUrl() + "/app/index.php/Entity/index/cate/back/1/ss/");
				break;
			case 2:
			case 3:
				urlBuilder.append(ServerConfig.getBaseUrl() + "/app/index.php/Entity/index/index/ss/");
				break;
			default:
				break;
			}
		} else {
			// Type 1 loads the back-category page; types 2 and 3 share the index page.
			switch (mComingType) {
			case 1:
				urlBuilder.append("http://news.portal.example/index.php/Entity/index/cate/back/1/ss/");
				break;
			case 2:
			case 3:
				urlBuilder.append("http://news.portal.example/index.php/Entity/index/index/ss/");
				break;
			default:
				break;
			}
		}
		webView.loadUrl(urlBuilder.toString() + sessionId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void processResult(Message msg) {
	}

}
