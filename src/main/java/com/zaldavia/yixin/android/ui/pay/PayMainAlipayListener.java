/*
 * Handles a tap on the Alipay button of PayMainActivity. When the network is available, it shows a
 * wait dialog and sends the business id to StatReporter: reportEvent for type 1 and reportStatus
 * for type 2.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PayMainAlipayListener implements View.OnClickListener {
    final PayMainActivity activity;

    PayMainAlipayListener(PayMainActivity payMainActivity) {
        this.activity = payMainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        // Any type other than 1 or 2 gets neither a dialog nor a report, so the tap has no effect.
        if (this.activity.mPayBType == 1) {
            this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.forgetpwd_wait_content));
            StatReporter payManager = this.activity.mPayManager;
            StatReporter.reportEvent(this.activity.mBId);
        } else if (this.activity.mPayBType == 2) {
            this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.forgetpwd_wait_content));
            StatReporter payManager = this.activity.mPayManager;
            StatReporter.reportStatus(this.activity.mBId);
        }
    }
}
