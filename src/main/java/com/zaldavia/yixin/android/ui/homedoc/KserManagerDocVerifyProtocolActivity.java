/*
 * Shows a fixed verify-protocol page in a WebView. It reuses the introduction protocol layout and
 * hides its action button row. mUrl is the ServerConfig server URL with a fixed path appended.
 * Once the views are set up, message 1 is posted to DocVerifyHandler after 50 ms. Back moves
 * through WebView history first.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * @ClassName: KserManagerDocVerifyProtocolActivity
 */
public class KserManagerDocVerifyProtocolActivity extends BaseActivity {
    private final static String TAG = KserManagerDocVerifyProtocolActivity.class
            .getSimpleName();
    private static final int MSG_START_LOAT_WEB = 1;
    WebView mWebView = null;
    String mUrl = null;
    private LinearLayout mOptLay;
    private Button mOptBtn;
    CommentTitleLayout mLayout;
    private Handler handler = new DocVerifyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout KserIntroductionProtocolActivity uses, so the view ids below
        // come from it.
        setContentView(R.layout.activity_kser_introduction_protocol);
        ServerConfig scfg = new ServerConfig();
        // The path is appended directly to the string getServerUrl returns.
        mUrl = scfg.getServerUrl() + "/innerweb/kprotocol_doc_verify.html";
        initView();
        handler.sendEmptyMessageDelayed(1, 50);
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
        mLayout = (CommentTitleLayout) findViewById(R.id.kser_intr_title_layout);
        mLayout.getCenterText().setText(R.string.doc_verify_protocol);
        mOptLay = (LinearLayout) findViewById(R.id.kser_intr_opt_btn_lay);
        // This screen never shows the action button row.
        mOptLay.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.common_webview);
        WebSettings webset = mWebView.getSettings();
        webset.setJavaScriptEnabled(true);
        webset.setBuiltInZoomControls(false);
        DocVerifyWebViewClient introductionWebViewClient = new DocVerifyWebViewClient(this, (byte) 0);
        mWebView.setWebViewClient(introductionWebViewClient);
    }

    @Override
    public void processResult(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has one, and only otherwise leaves the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
