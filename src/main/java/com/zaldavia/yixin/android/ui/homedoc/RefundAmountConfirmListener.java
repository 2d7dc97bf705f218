/*
 * After the refund explanation is confirmed, shows a progress dialog and calls
 * StatReporter.flushStats when the network is available.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RefundAmountConfirmListener implements DialogInterface.OnClickListener {
    final RefundAmountClickListener parent;

    RefundAmountConfirmListener(RefundAmountClickListener refundAmountClickListener) {
        this.parent = refundAmountClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.checkNetworkAvailable()) {
            this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.public_warmprompt), this.parent.activity.getString(R.string.kser_building_order));
            StatReporter payManager = this.parent.activity.mPayManager;
            // No record data is passed here, unlike the payment confirmation, which reports the
            // number and valueText.
            StatReporter.flushStats();
        }
    }
}
