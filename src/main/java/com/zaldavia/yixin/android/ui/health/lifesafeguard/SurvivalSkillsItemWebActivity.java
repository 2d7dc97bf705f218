/*
 * Shows one survival-skill page in a WebView. onCreate turns the survival_page_id extra into a URL
 * under the server base address, sets the matching title and configures the WebView. It then posts
 * a delayed message to a WebLoadHandler built for this activity. The back key steps back through
 * the web history before it leaves the screen.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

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

/**
 *<p>子条目WEB界面</p>
 * 
 */
public class SurvivalSkillsItemWebActivity extends BaseActivity {
     private static final String TAG = SurvivalSkillsItemWebActivity.class.getSimpleName();
    CommentTitleLayout mLayout;
    private LinearLayout mOptLay;
    WebView mWebView = null;
    /**
     * The message code that onCreate posts to the handler after a delay.
     */
    private static final int MSG_START_LOAT_WEB = 1;

    String mUrl = null;
    private Handler handler = new WebLoadHandler(SurvivalSkillsItemWebActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, position defaults to 0, the earthquake page.
        int position = this.getIntent().getIntExtra("survival_page_id", 0);
        this.setContentView(R.layout.survial_url);
        new ServerConfig();
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getBaseUrl());
        // For example, position 2 yields base + "/innerweb/flood/flood.html"; a value outside 0..3
        // appends nothing, so mUrl is just the bare base URL.
        switch (position) {
	    case 0:
		sb.append("/innerweb/earthquake/earthquake.html");
		break;
	    case 1:
		sb.append("/innerweb/fire/fire.html");
		break;
	    case 2:
		sb.append("/innerweb/flood/flood.html");
		break;
	    case 3:
		sb.append("/innerweb/accident/accident.html");
		break;
	    default:
		break;
        }
        mUrl = sb.toString();
        // Runs before the message is posted, so mWebView and the title exist by the time the
        // handler runs.
        this.initView(position);
        // The message reaches the handler 50 ms later; nothing is loaded directly here.
        handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50L);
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
     * <p>初始化界面</p>
     */
    private void initView(int position) {  
	 mLayout = (CommentTitleLayout) this.findViewById(R.id.layout_title_id_survival_url);
	try{ 
	    String[] titleList=(SurvivalSkillsItemWebActivity.this.getResources().getStringArray(R.array.survival_page_array_title));	   
	    mLayout.getCenterText().setText(titleList[position]);	
	}catch(Exception e){ 
	    mLayout.getCenterText().setText(R.string.txt_title_survival_skills);	
	}
	 
	mOptLay=(LinearLayout)findViewById(R.id.survival_title_id_opt_myrecord);
	mOptLay.setVisibility(View.GONE);
	mWebView = (WebView) findViewById(R.id.first_aid_url_webview_id);
	WebSettings webSettings = mWebView.getSettings();
	// Pages run with JavaScript enabled, and the built-in zoom controls are turned off.
	webSettings.setJavaScriptEnabled(true);
	webSettings.setBuiltInZoomControls(false);
	mWebView.setWebViewClient(new ProgressWebViewClient(this, (byte) 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = false;	
	// Back is consumed only while the WebView has history; otherwise, and for every other key, the
	// default Activity handling runs.
	if (keyCode == KeyEvent.KEYCODE_BACK){
	    if(mWebView.canGoBack()){
		mWebView.goBack();
		result = true;
	    }
	}
	if (!result) {
	    result = super.onKeyDown(keyCode, event);
	}
	return result;
    }

    @Override
    public void processResult(Message message) {
	   
    }
}
