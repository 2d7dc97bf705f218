/*
 * Shows the exchange web page in a ProgressWebView with JavaScript enabled, the ExchangeJsBridge
 * bridge and ExchangeWebViewClient for link handling. The stored session ss is appended to the
 * page address, and the bridge checks the page's session against the same field. By default the
 * page reloads on each onStart, and back presses walk the web history before the key reaches the
 * base class.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ProgressWebView;

public class ExchangeWebViewActivity extends BaseActivity {
    private ProgressWebView        webView;
    public static String RELOAD_FLAG = "intent.key.web.action.reload";

    /**
     * Read once when the activity is constructed and null when no session is stored, in which case
     * the bridge answers every login check with 0.
     */
    String           ss           = AppContext.helper.getString("key.account.session", null);
    boolean          reload       = false;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_web_view_activity);
        initView();
        initData();
    }

    private void initView() {

		webView = (ProgressWebView) findViewById(R.id.webView);

    }
    
	@Override
	protected void onResume() {
		super.onResume();
		DoctorDataManager
.getInstance().hideConsultNotification();
		AppContext.helper.putInt("key.consult.new.message.num", 0);
	}

	

    @SuppressLint("SetJavaScriptEnabled")
	private void initData() {
    	WebSettings settings = webView.getSettings();
    	settings.setJavaScriptEnabled(true);
    	settings.setBuiltInZoomControls(true);
    	webView.setWebViewClient(new ExchangeWebViewClient());
    	webView.addJavascriptInterface(new ExchangeJsBridge(this, this), "Android");
    	// Defaults to true when the extra is absent, so the page reloads on every onStart unless
    	// the caller passes false.
    	reload = getIntent().getBooleanExtra(RELOAD_FLAG, true);
    	
        new ServerConfig();
        StringBuilder builder = new StringBuilder();
        // The two literals differ, so the comparison is false and the address in the else branch
        // is the one loaded.
        if ("203.0.113.1".equals("203.0.113.2")) {
        	builder.append(ServerConfig.getBaseUrl() + "/index.php/hospital/Index/index/ss/");
        } else {
        	builder.append("http://news.example/index.php/hospital/Index/index/ss/");
        }
        String localUrl = builder.toString();
    	webView.loadUrl(localUrl+ss);
    }

	@Override
	protected void onStart() {
		super.onStart();
		if (reload) {
			webView.reload();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setListener() {
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while there is web history; otherwise the key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void processResult(Message msg) {
		
	}

}
