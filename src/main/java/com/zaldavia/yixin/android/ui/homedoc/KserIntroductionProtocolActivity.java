/*
 * Shows a protocol page in a WebView, with an optional action button below it. onCreate reads two
 * boolean extras and passes the show_doc_use flag to ServerConfig.getProtocolUrl to build mUrl. It
 * then sets up the views and posts message 1 to IntroductionHandler after 50 ms. When that flag is
 * false, MSG_SHOW_INFO is also posted, and showInfoDialog can display a prompt with a single OK
 * button. Back presses step back through WebView history before leaving the activity.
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
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * @ClassName: KserIntroductionProtocolActivity
 */
public class KserIntroductionProtocolActivity extends BaseActivity {
    private final static String TAG = KserIntroductionProtocolActivity.class
            .getSimpleName();
    /**
     * Has the same value as the literal 1 posted in onCreate.
     */
    private static final int MSG_START_LOAT_WEB = 1;
    private static final int MSG_SHOW_INFO = 2;
    WebView mWebView = null;
    String mUrl = null;
    private LinearLayout mOptLay;
    private Button mOptBtn;
    private boolean mIsShowBtn = false;
    boolean mIsShowDoc = false;
    CommentTitleLayout mLayout;
    /**
     * Built with this activity, so the handler can call back into it.
     */
    private Handler handler = new IntroductionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to false, so a caller that passes neither gets no button and the
        // non-doc URL.
        mIsShowBtn = getIntent().getBooleanExtra("show_opt_btn", false);
        mIsShowDoc = getIntent().getBooleanExtra("show_doc_use", false);
        setContentView(R.layout.activity_kser_introduction_protocol);
        ServerConfig scfg = new ServerConfig();
        mUrl = scfg.getProtocolUrl(mIsShowDoc);
        initView();
        // Posted only after mUrl is set and initView has created mWebView.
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
        mLayout.getCenterText().setText(R.string.i_understand_info);
        mOptLay = (LinearLayout) findViewById(R.id.kser_intr_opt_btn_lay);
        if(mIsShowBtn){
            mOptLay.setVisibility(View.VISIBLE);
            mOptBtn = (Button) findViewById(R.id.kser_intr_opt_btn);
            // The button label depends on the same flag that chose the URL.
            if(mIsShowDoc){
                mOptBtn.setText(R.string.doc_verify);
            }else{
                mOptBtn.setText(R.string.confirm_purchase);
            }
            mOptBtn.setOnClickListener(new IntroductionClickListener(this));
        }else{
            mOptLay.setVisibility(View.GONE);
        }
        if(!mIsShowDoc){
            // Only the non-doc page queues MSG_SHOW_INFO, 50 ms after setup.
            handler.sendEmptyMessageDelayed(MSG_SHOW_INFO, 50);
        }
        mWebView = (WebView) findViewById(R.id.common_webview);
        WebSettings webset = mWebView.getSettings();
        // JavaScript is enabled for the loaded page, and zoom controls are turned off.
        webset.setJavaScriptEnabled(true);
        webset.setBuiltInZoomControls(false);
        IntroductionWebViewClient introductionWebViewClient = new IntroductionWebViewClient(this, (byte) 0);
        mWebView.setWebViewClient(introductionWebViewClient);
    }

    final void showInfoDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getResources().getString(R.string.kser_protocol_info));
        builder.setNegativeButton(R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void processResult(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page while the WebView has one. Only on its first page does
        // the key fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
