/*
 * Shows the online consulting result page in a web view. onCreate finds the view and then
 * configures it: JavaScript and zoom are enabled, the in-view link client and the "Android" bridge
 * are attached, and the page is loaded. The back key steps through page history before it leaves
 * the screen.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

/**
 * 查看在线咨询结果页面
 *
 */
public class UserConsultingResultWebViewActivity extends BaseActivity {

    private ProgressWebView webView;
    /**
     * Read once, when the activity instance is created, from the app's stored session key. It is
     * null when no session is stored, and the bridge compares against it.
     */
    String session = AppContext.helper.getString(
            "key.account.session", null);
    /**
     * String concatenation turns a null session into "ss/null".
     */
    String sessionParam = "ss/" + session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_consult_result_webview);
        initView();
        // Must run after initView, because it dereferences the web view that initView finds.
        setListener();
    }

    private void initView() {
        webView = (ProgressWebView) findViewById(R.id.webview);
    }

    private void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setListener() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new ResultWebViewClient(this));
        webView.addJavascriptInterface(new ResultJsBridge(this, this), "Android");
        new ServerConfig();// 服务器
        StringBuilder sb = new StringBuilder();
        String host;
        // Both branches append the same path, so the loaded address is always the base URL plus
        // that path followed by "android".
        if ("203.0.113.30".equals("203.0.113.10")) {
            host = ServerConfig.getBaseUrl() + "/index.php/Consult/SelfConsult/index/skip/";
            sb.append(host);
        } else {

            host = ServerConfig.getBaseUrl() + "/index.php/Consult/SelfConsult/index/skip/";
            sb.append(host);

        }
        String url = sb.toString();
        webView.loadUrl(url + "android");
        webView.setWebChromeClient(new ResultWebChromeClient(this));
    }

    @Override
    public void processResult(Message msg) {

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
}
