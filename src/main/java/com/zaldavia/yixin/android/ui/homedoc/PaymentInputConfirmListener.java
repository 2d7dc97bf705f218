/*
 * Confirms a payment number typed into a dialog: it validates the trimmed text, then shows a
 * progress dialog and reports the number paired with the record's valueText through StatReporter.
 * Nothing happens when the network check fails.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class PaymentInputConfirmListener implements DialogInterface.OnClickListener {
    private final EditText inputText;
    final KserRecItemDetailActivity activity;

    PaymentInputConfirmListener(KserRecItemDetailActivity kserRecItemDetailActivity, EditText editText) {
        this.activity = kserRecItemDetailActivity;
        this.inputText = editText;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (CommonUtils.checkNetworkAvailable()) {
            // Trimming first means input made only of spaces counts as empty.
            String temp = this.inputText.getText().toString().trim();
            if (TextUtils.isEmpty(temp)) {
                CommonUtils.showToast(this.activity, this.activity.getString(R.string.payment_number_empty));
            } else if (!TextUtils.isEmpty(temp) && temp.length() < 8) {
                CommonUtils.showToast(this.activity, this.activity.getString(R.string.payment_number_too_short));
            } else if (this.activity.mRecordKser != null) {
                // Without a valueText the call is abandoned with only a log line, before any
                // progress dialog is shown.
                if (TextUtils.isEmpty(this.activity.mRecordKser.valueText)) {
                    DebugLog.error(KserRecItemDetailActivity.TAG, "mOutTradeNoForK is empty");
                    return;
                }
                this.activity.showProgressDialog(this.activity.getString(R.string.public_warmprompt), this.activity.getString(R.string.kser_building_order));
                StatReporter payManager = this.activity.mPayManager;
                StatReporter.reportPairAlt(temp, this.activity.mRecordKser.valueText);
            }
        }
    }
}
