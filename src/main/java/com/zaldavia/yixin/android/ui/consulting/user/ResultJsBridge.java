/*
 * Exposes a JavaScript object through which the result page checks the login session, opens the
 * native consulting form and closes the result screen. Each call works on the owning activity.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public final class ResultJsBridge {
    final UserConsultingResultWebViewActivity activity;
    Context context;

    ResultJsBridge(UserConsultingResultWebViewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public int sh_check_login(String session) {
        // Returns 1 only when the stored session and the value passed in are both non-empty and
        // equal. For example, "abc" against "abc" gives 1, while an empty value on either side
        // gives 0.
        return !TextUtils.isEmpty(activity.session)
                && !TextUtils.isEmpty(session)
                && activity.session.equals(session) ? 1 : 0;
    }

    @JavascriptInterface
    public void userConsulting(long userid) {
        // A positive id is passed to the form as a string extra. Zero or a negative id opens the
        // form without any extra.
        if (userid > 0) {
            //跳转到咨询提交界面
            Intent intent = new Intent();
            intent.putExtra(UserConsultingActivity.INTENT_KEY_DOCUID, String.valueOf(userid));
            intent.setClass(activity, UserConsultingActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, UserConsultingActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void logoutConsulting() {
        activity.finish();
    }
}
