/*
 * Gives the headline WebView page one JavaScript-callable method, which finishes the hosting
 * activity.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 供webview中的页面调用的类
 */
public final class HeadlineHelper{
    final ShowFavoritesHeadlineActivity activity;
    Context context;
    HeadlineHelper(ShowFavoritesHeadlineActivity activity,Context context) {
        this.activity=activity;
        this.context=context;
    }
    /**
     * 从健康头条跳到易信函数
     */
    @JavascriptInterface
    public final void go_to_yixin(){
        // Finishing returns the user to whatever screen opened the headline.
        activity.finish();
    }
}
