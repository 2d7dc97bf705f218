/*
 * Store page shown in a WebView. onCreate reads the user id, role and doctor id extras, and calls
 * finish for a non-positive uid or for a role other than 1 or 2. It then builds the store URL from
 * ServerConfig's base URL and posts MSG_START_LOAT_WEB to handler after 50 ms. initView chooses
 * the title from the saved login role and attaches the web view client and the JavaScript object.
 * Back behaviour depends on the current page, and processResult checks a result string when
 * message 85022 arrives.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.pay.alipay.AlipayCheckResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 实现描述：商城页面
 */
public class YixinStoreActivity extends BaseActivity {
 
    
    
    public static final String ITNENT_STORE_UID = "intent.store.uid";//储存userid
    public static final String ITNENT_STORE_ROLE = "intent.store.role";//储存user身份
    public static final String ITNENT_STORE_DOCUID = "intent.store.docuid";//储存医生userid
    private long mUid;
    private long mDocUid;
    private int mRole;
    
    
    WebView mWebView = null;
    CommentTitleLayout mLayout;
    private static final String TAG = YixinStoreActivity.class.getSimpleName();
    String mUrl = null;
    private static final int MSG_START_LOAT_WEB = 1;

    private StatReporter mPayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Missing extras default to 0, which fails the uid and role checks below; finish only
        // marks the activity to close, so the rest of onCreate still runs.
        mUid = this.getIntent().getLongExtra(ITNENT_STORE_UID, 0);
        
        if(mUid <= 0){
            this.finish();
        }
        mRole = this.getIntent().getIntExtra(ITNENT_STORE_ROLE, 0);
        mDocUid = this.getIntent().getLongExtra(ITNENT_STORE_DOCUID, 0);
        if(mRole != 2 && mRole != 1)         
        {
            this.finish();
        }
        mPayManager = StatReporter.getInstance();        
        
         this.setContentView(R.layout.activity_web_store);
         ServerConfig mSconfig = new ServerConfig();
        
        // For uid 42 and role 1 this produces the base URL followed by
        // /shopMall/parameterItializtion.php?userID=42&userType=1.
        mUrl = mSconfig.getBaseUrl() + "/shopMall/parameterItializtion.php" + "?userID=" + mUid + "&userType=" + mRole ;
        // doctorID is appended only for a positive doctor id that differs from the user's own id:
        // uid 42 with docUid 7 adds &doctorID=7, while docUid 42 or 0 adds nothing.
        if(mDocUid > 0 && mUid != mDocUid){
            StringBuilder builder = new StringBuilder(mUrl);
            builder.append("&doctorID=").append(mDocUid);
            mUrl = builder.toString();
        }
        initView();
        // The load is posted through handler instead of running here; handler is a field
        // initialised at construction, so it already exists at this point.
        handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The singleton reporter gets this activity's UI handler again on every resume.
        mPayManager.setHandler(mUiHandler);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }

    private void initView() {
        mLayout = (CommentTitleLayout) this.findViewById(R.id.drug_count_web_title);
        // The title follows the stored login role, which defaults to 1, not the role extra: role 2
        // gets the eastore_tilte_jiazhang string and any other role gets eastore_tilte.
        if(AppContext.helper.getInt("key.account.login.role", 1) == 2)
        mLayout.getCenterText().setText(R.string.eastore_tilte_jiazhang);
        else mLayout.getCenterText().setText(R.string.eastore_tilte);
        mWebView = (WebView) this.findViewById(R.id.webstore_info);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new YixinStoreWebViewClient(this, (byte) 0));
        mWebView.addJavascriptInterface(new YixinStoreToaster(this, this), "Android");
    }

 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String currUrl = mWebView.getUrl();
        DebugLog.debug("currUrl", "currUrl-->" + currUrl);
        // Back steps through web history only when there is history and the page is not one of the
        // two doctor shop index pages or the mall index; on those pages, or with no history, the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() && currUrl.endsWith("shopMall/doctorShopIndex_noAccept.php")) {
            return super.onKeyDown(keyCode, event);
        }
        else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() && currUrl.endsWith("shopMall/doctorShopIndex.php")) {
            return super.onKeyDown(keyCode, event);
        }
        else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() && !currUrl.endsWith("shopMall/index.php")) {
            mWebView.goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    private Handler handler = new YixinStoreHandler(this);

    

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // The result is checked only when obj is non-null, and both outcomes show a global
            // toast; the success toast prefixes the message with fixed text.
            case 85022:{
                if(msg.obj != null){
                    // msg.obj must be a String here, or the cast throws.
                    AlipayCheckResult check = new AlipayCheckResult((String)msg.obj);
                    check.check();
                    if(check.success){
                        DebugLog.debug(TAG, "reCheck OK : " + check.getResultMessage());
                        CommonUtils.showGlobalToast("recheck is OK!" + check.getResultMessage());
                    }else{
                        DebugLog.error(TAG, "reCheck error : " + check.getResultMessage());
                        CommonUtils.showGlobalToast(check.getResultMessage());
                    }
                }
            }break;
        }
    }

}
