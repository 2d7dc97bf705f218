/*
 * Shows a web form in a WebView whose URL carries the stored session id, and exposes a script
 * interface to the page under the name "Android". onCreate sets up the view and posts
 * MSG_START_LOAT_WEB to a helper handler after 50 ms. Each onResume hands mUiHandler to both
 * manager singletons and asks for the level again once five minutes have passed since the last
 * good reply. processResult stores the level from reply 90220 and, on reply 20100, opens the
 * screen chosen by type.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

public class MedicalCareDocVerifyClinicWebActivity extends BaseActivity {
    CommentTitleLayout mLayout;
    WebView mWebView = null;
    String mUrl = null;
    private LinearLayout mOptLay;

    /**
     * Sent with a 50 ms delay from onCreate to the helper handler bound to this activity.
     */
    private static final int MSG_START_LOAT_WEB = 1;

    private FavoriteResponseHandler mSettingManager;
    private HomeDocManager mHomeDocManager;

    /**
     * 请求完成后打开的页面：=1 K服务管理，=2 K服务记录
     */
    private int type = 0;

    /**
     * Level parsed from the last successful 90220 reply. It is passed as k_server_verify_state
     * when type is 2.
     */
    private int mTmpKnLevel = 0;
    /**
     * Time of the last successful 90220 reply. Starting at 0 makes the first onResume always send
     * a query.
     */
    private long mTmpLastQueKnTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care_docverify_clinic_web);
        mSettingManager = FavoriteResponseHandler.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();
        String sessionid = AppContext.helper.getString("key.account.session", null);

        // If no session is stored, string concatenation puts the text "null" into the query
        // string.
        mUrl = ServerConfig.getBaseUrl() + "/yixin/skyHospital/innerweb/k_form/index.php?session=" + sessionid;

        initView();
        handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mSettingManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        tryQueryKnLevel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        mLayout = (CommentTitleLayout) findViewById(R.id.lay_yixin_web_title);
        mLayout.getCloseButton().setText(R.string.alliance_main_title_dmzs_new);
        mOptLay = (LinearLayout) findViewById(R.id.web_loading);
        mOptLay.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new VerifyClinicWebViewClient(this, (byte) 0));
        // Page scripts can call the interface's exposed methods through a global object named
        // Android.
        mWebView.addJavascriptInterface(new VerifyClinicJsInterface(this, this), "Android");
        mLayout.getActionButton().setOnClickListener(new BackButtonClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back moves through the WebView's history first, and returns true so the key is consumed.
        // Only when there is no history does it fall back to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private Handler handler = new MedicalCareDocVerifyClinicHandler(this);

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 20100:
                // An arg1 of 0 or 6010 both count as success. type then picks the next screen, and
                // for any other type nothing opens.
                if (msg.arg1 != 0 && msg.arg1 != 6010) {
                    CommonUtils.showToast(this, getString(R.string.error_commit_info));
                } else {
                    // type=1 kserver
                    if (type == 1) {
                        startActivity(new Intent(this, KserManagerActivity.class));
                    } else if (type == 2) {
                        Intent intent = new Intent(this, KserRecordOfDocActivity.class);
                        intent.putExtra("k_server_verify_state", mTmpKnLevel);
                        startActivity(intent);
                    }
                }
                break;
            case 90220:
                if (msg.arg1 == 0) {
                    int k = 0;
                    // A missing key, a value that is not a number, or an unexpected object type
                    // lands in the catch and leaves k at 0. The query time is recorded anyway, so
                    // the next query waits five minutes.
                    try {
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        k = Integer.parseInt(map.get("k"));
                    } catch (Exception e) {
                        // 解析失败时等级按0处理
                    }
                    mTmpLastQueKnTime = System.currentTimeMillis();
                    mTmpKnLevel = k;
                } else {
                    // On failure the time is not updated, so the next onResume asks again.
                    CommonUtils.showToast(this, getResources().getString(R.string.health_ywk_queryvip));
                }
                break;
        }
    }

    final void kServer() {
        // Setting type to 1 makes a later successful 20100 reply open KserManagerActivity.
        type = 1;
        // 1000 * 60 * 5 is 300000 ms. If the stored check time is older than five minutes, a
        // progress dialog shows and the stored version, "0" by default, is passed to removeEntry;
        // otherwise the manager screen opens at once.
        if ((System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time")) > 1000 * 60 * 5) {
            showProgressDialog(getString(R.string.skyhos_save_waiting), getString(R.string.alliance_verify_kserver_info));
            mSettingManager.removeEntry(AppContext.helper.getString("key.kservice.info.version", "0"));
        } else {
            startActivity(new Intent(this, KserManagerActivity.class));
        }
    }

    private void tryQueryKnLevel() {
        // Queries at most once per five minutes of successful replies, and only when the network
        // is available, using the stored account uid.
        if ((System.currentTimeMillis() - mTmpLastQueKnTime) >= 1000 * 60 * 5) {
            if (CommonUtils.checkNetworkAvailable()) {
                mHomeDocManager.logUid(AppContext.helper.getLong("key.account.uid"));
            }
        }
    }
}
