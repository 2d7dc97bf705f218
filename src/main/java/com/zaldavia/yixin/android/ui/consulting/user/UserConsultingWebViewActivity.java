/*
 * Shows the online consulting page in a web view. On creation it finds the view and configures it:
 * JavaScript and zoom are enabled, the in-view link client and the "Android" bridge are attached.
 * It then loads either an address passed in the intent or a base URL built with the session. Each
 * time the screen comes to the foreground, it clears the consult notification and the unread
 * counter.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

/**
 * 执行在线咨询页面
 *
 */
public class UserConsultingWebViewActivity extends BaseActivity {

    private ProgressWebView webView;
    /**
     * Read once, when the instance is created. It is null when no session is stored, and the
     * bridge compares against it.
     */
    String session = AppContext.helper.getString("key.account.session", null);
    String sessionParam = session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_consult_webview);
        initView();
        initData();
    }

    private void initView() {
        webView = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen hides the consult notification and
        // resets the stored new-message count to 0.
        DoctorDataManager.getInstance().hideConsultNotification();
        AppContext.helper.putInt("key.consult.new.message.num", 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url_and_session");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new ConsultingWebViewClient(this));
        // The bridge is registered before any load, so the first page loaded can already call it
        // as "Android".
        webView.addJavascriptInterface(new ConsultingJsBridge(this,this), "Android");
        // A non-empty "url_and_session" extra is loaded as given, and the session-based address is
        // built only when the extra is absent or empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            new ServerConfig();//服务器
            StringBuilder sb = new StringBuilder();
            String host;
            // Both branches append the same path.
            if ("203.0.113.30".equals("203.0.113.10")) {
                host = ServerConfig.getBaseUrl() + "/index.php/Consult/Index/index/ss/";
                sb.append(host);
            } else {
                host = ServerConfig.getBaseUrl() + "/index.php/Consult/Index/index/ss/";
                sb.append(host);
            }
            String url2 = sb.toString();
            // The session is appended directly, so a null session yields a URL ending in
            // "ss/null".
            webView.loadUrl(url2 + sessionParam);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setListener() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back goes one page back and the key is consumed. Otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {         // 表示按返回键 时的操作
            webView.goBack();   // 后退
            return true;    // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void processResult(Message msg) {

    }
}
