/*
 * Lets the titled web page close its host activity from JavaScript: logout finishes with no result
 * set, and logoutRefresh sets RESULT_OK before finishing.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**注入到带title的web
 */
public final class SkyWebViewWithTitleJsInterface {

    final SkyWebViewWithTitleActivity activity;
    Context context;

    SkyWebViewWithTitleJsInterface(final SkyWebViewWithTitleActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public final void logout() {
        activity.finish();
    }

    @JavascriptInterface
    public final void logoutRefresh() {
        // The result has to be set before finish for it to reach the starting activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
