/*
 * Methods the page in SkyWebViewActivity can call from JavaScript. Two of them close the activity,
 * one after setting RESULT_OK for the activity that started it. goTolistPro passes a function type
 * on to NuiNavigator.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zaldavia.yixin.android.ui.NuiNavigator;

/**注入到webview的js
 */
public final class SkyWebViewJsInterface {

    final SkyWebViewActivity activity;
    Context context;

    SkyWebViewJsInterface(final SkyWebViewActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public final void logoutConsulting() {
        activity.finish();
    }

    @JavascriptInterface
    public final void logoutRefresh() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * JavaScript bridge methods are called on a WebView background thread, not on the main thread.
     */
    @JavascriptInterface
    public final void goTolistPro(int funcType){
        NuiNavigator.openHealthInvestRecord(activity, funcType);
    }
}
