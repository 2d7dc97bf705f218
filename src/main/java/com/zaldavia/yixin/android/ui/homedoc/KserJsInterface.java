/*
 * Methods the manager activity's web page can call from JavaScript, each acting on
 * KserManagerActivity. goToKans sends the page's answer string and the current account uid through
 * mHomeDocManager behind a progress dialog; the other methods show a dialog or a toast, and IfDoc
 * also closes the activity. Only the answer string passed to goToKans is read; the value arguments
 * of the other methods are ignored.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

public final class KserJsInterface {
    final KserManagerActivity activity;
    Context context;

    KserJsInterface(KserManagerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public final void goToKans(String answers) {
        // An empty answer string only raises a toast. A non-empty one is sent trimmed, and only
        // when the network check passes; offline, nothing happens and no dialog is shown.
        if (TextUtils.isEmpty(answers)) {
            CommonUtils.showGlobalToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7b54\u6848\uff0c\u662f\u5426\u6709\u672a\u9009\u62e9\u7684\u95ee\u9898");
        } else if (CommonUtils.checkNetworkAvailable() && !TextUtils.isEmpty(answers)) {
            // The uid is sent as decimal text, e.g. 1024 becomes "1024".
            long uid = AppContext.helper.getLong("key.account.uid");
            this.activity.showProgressDialog(this.activity.getString(R.string.waiting_title), this.activity.getString(R.string.action_submit));
            this.activity.mHomeDocManager.logKeyValue(answers.trim().toString(), ""+uid);
        }

    }

    @JavascriptInterface
    public final void goToAuth(String value) {
        this.activity.showNoAuthDialog(this.activity);
    }

    @JavascriptInterface
    public final void goToExpert(String value) {
        this.activity.showNeedCreateExpertGroupDialog(this.activity);
    }

    /**
     * Shows the hint toast, then finishes the activity, so the page closes with it.
     */
    @JavascriptInterface
    public final void IfDoc(String value) {
        CommonUtils.showGlobalToast(this.activity.getString(R.string.doc_hint));
        this.activity.finish();
    }

    @JavascriptInterface
    public final void Warning(String value) {
        CommonUtils.showGlobalToast("\u8bf7\u586b\u5199\u5b8c\u6240\u6709\u9879\u76ee");
    }
}
