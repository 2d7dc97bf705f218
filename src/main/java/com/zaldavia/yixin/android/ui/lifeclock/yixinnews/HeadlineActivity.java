/*
 * Shows a news headline page in a progress-reporting web view, with JavaScript enabled and a JS
 * bridge exposed to the page under the name "Android". The session token is read from the app's
 * key-value helper when the activity object is built, and it is appended to the page address. Each
 * resume clears the news notification and the stored headline state. The back key walks the web
 * view's history before it falls back to the normal activity handling.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

public class HeadlineActivity extends BaseActivity {
	
	private static final String TAG = "HeadlineActivity";
		
	private ProgressWebView webView;
		
	/**
	 * Read once per instance, during field initialisation; if no session is stored, the default
	 * null is turned into the text "null" when it is joined into css below.
	 */
	String session=AppContext.helper.getString("key.account.session", null);
	
	/**
	 * Path suffix added to the article-index address, for example session "abc" gives "ss/abc".
	 */
	String css="ss"+"/"+session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 先设置自定义的content view，再initView初始化自定义view中的组件，否则找不到id */
		setContentView(R.layout.activity_headline);
		initView();
		addListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, not only the first launch, so the notification and
		// the "headline_state" value are cleared again each time.
		LifeClockManager.getInstance().sendHideNewsNotification();
		AppContext.helper.putString("headline_state", "");
	}

	private void initView(){
		webView = (ProgressWebView) findViewById(R.id.headline);
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void addListener(){
		WebSettings settings = webView.getSettings();
		// 设置与Js交互的权限
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// The client and the bridge are installed before loadUrl, so they already apply to the
		// first page.
		webView.setWebViewClient(new HeadlineWebViewClient(this, (byte) 0));
		webView.addJavascriptInterface(new HeadlineJsBridge(this, this), "Android");

		new ServerConfig();
		StringBuilder sb = new StringBuilder();
		if ("203.0.113.10".equals("203.0.113.20")) {
			sb.append(ServerConfig.getBaseUrl() + "/index.php?s=/Article/Index/index/");	
		}else {
			sb.append("http://news.healthportal.example/index.php?s=/Article/Index/index/");
		}
		String str = sb.toString();
		// The loaded address is the chosen base address followed by the session suffix held in
		// css.
		webView.loadUrl(str+css);
	}
	
	

    /**
     * 按下返回键时，判断此时页面是否处于首页，若不处于首页则返回上一页面，反之退出该webView。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the back key is intercepted, and only while the web view has history; otherwise the
        // base class handles the key, for example back on the first page leaves the activity.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) {
            webView.goBack();
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    @Override
	public void processResult(Message msg) {
		
	}

}
