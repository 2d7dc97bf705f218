package com.zaldavia.yixin.android.ui.skyhos;

import android.app.Activity;
import android.content.Context;

/**注入到带title的web
 */
public final class SkyWebViewWithTitleJsInterface {

    final SkyWebViewWithTitleActivity activity;
    Context context;

    SkyWebViewWithTitleJsInterface(final SkyWebViewWithTitleActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final void logout() {
        activity.finish();
    }

    /**
     * Sets RESULT_OK before finishing, unlike logout, which finishes without a result.
     */
    public final void logoutRefresh() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
