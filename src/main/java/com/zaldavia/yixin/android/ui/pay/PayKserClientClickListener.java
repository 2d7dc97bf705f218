/*
 * Click handler for PayKserMainActivity that, for business type 1 with the network available,
 * shows a wait dialog and calls StatReporter.flushStats.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PayKserClientClickListener implements View.OnClickListener {
    final PayKserMainActivity activity;

    PayKserClientClickListener(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both conditions must hold. Any other business type, or no network, makes the click a
        // no-op with no feedback from this class.
        if (CommonUtils.checkNetworkAvailable() && this.activity.mPayBType == 1) {
            this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.forgetpwd_wait_content));
            StatReporter payManager = this.activity.mPayManager;
            StatReporter.flushStats();
        }
    }
}
