/*
 * Shows a web page inside the app beneath a title bar. onCreate inflates the layout, runs initView
 * to bind the title bar and the ProgressWebView, then runs initData to configure the web view and
 * load the URL from the launching intent. initView must run first because initData uses both
 * views. The intent can also request a reload on every onStart. The hardware back key walks the
 * web view's history before it leaves the page.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

/**
 * 
 * <p>
 * Title: 带标题的web页面
 * </p>
 * <p>
 * Description: 用于在应用内部显示外部链接的web页面，有标题控件和进度条
 * </p>
 * 
 */
public class SkyWebViewWithTitleActivity extends BaseActivity {

    // 标题
    public static String TITLE = "intent.key.web.title";
    // 是否在onStart时重新加载页面
    public static String RELOAD_FLAG = "intent.key.web.action.reload";
    // 要加载的URL
    public static String WEB_URL = "intent.key.web.url";

    // WEBVIEW加载进度条
    ProgressWebView webView;
    // 标题名称
    private String title;
    // 标题里边的控件
    private CommentTitleLayout titleLL;
    // 是否在onStart时重新加载页面
    boolean reload = false;

    /**
     * Messages delivered to this activity are ignored.
     */
    @Override
    public void processResult(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sky_webview_with_title_layout);
        this.initView();
        this.initData();

    }

    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.title_info);
        webView = (ProgressWebView) findViewById(R.id.wv_web);
        titleLL.getBackText().setOnClickListener(new SkyWebViewWithTitleBackListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for pages to call the object registered below under the name
        // Android.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new SkyWebViewWithTitleClient(this, (byte) 0));
        webView.addJavascriptInterface(new SkyWebViewWithTitleJsInterface(this, this), "Android");

        Intent i = this.getIntent();
        // The extras default to no reload and a null title; a null or empty title sets empty
        // centre text instead of keeping the layout's own text.
        reload = i.getBooleanExtra(RELOAD_FLAG, false);
        title = i.getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleLL.getCenterText().setText(title);
        } else {
            titleLL.getCenterText().setText("");
        }
        // The URL is taken from the intent without any check.
        webView.loadUrl(i.getStringExtra(WEB_URL));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so with the flag set the first load is followed
        // at once by a reload, and every return to the screen reloads the page again.
        if (reload) {
            webView.reload();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history to go back to; otherwise the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
