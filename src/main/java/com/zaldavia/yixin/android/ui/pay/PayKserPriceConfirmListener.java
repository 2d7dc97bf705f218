/*
 * Confirm handler for the payment-password dialog. When the network is available, it trims the
 * EditText text and rejects empty or short input with a toast. It also drops the request with a
 * log line if the activity has no trade number. Otherwise it shows a wait dialog and passes the
 * password and mOutTradeNoForK to StatReporter.reportPair.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class PayKserPriceConfirmListener implements DialogInterface.OnClickListener {
    final PayKserMainActivity activity;
    private final EditText input;

    PayKserPriceConfirmListener(PayKserMainActivity payKserMainActivity, EditText editText) {
        this.activity = payKserMainActivity;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Without network every check below is skipped, and this class gives no feedback.
        if (CommonUtils.checkNetworkAvailable()) {
            String trim = this.input.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.pay_jbk_pay_pwd_cannot_empty));
            } else if (!TextUtils.isEmpty(trim) && trim.length() < 8) {
                CommonUtils.showGlobalToast(this.activity.getString(R.string.pay_jbk_pay_pwd_bit_not_enough));
            } else if (TextUtils.isEmpty(this.activity.mOutTradeNoForK)) {
                DebugLog.error(PayKserMainActivity.TAG, "mOutTradeNoForK is empty");
            } else {
                this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.forgetpwd_wait_content));
                StatReporter payManager = this.activity.mPayManager;
                StatReporter.reportPair(trim, this.activity.mOutTradeNoForK);
            }
        }
    }
}
