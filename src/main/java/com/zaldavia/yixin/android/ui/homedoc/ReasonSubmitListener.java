/*
 * Validates and submits the reason dialog set up by ReasonDialogClickListener. It reads the input
 * field and birth time stored on the activity, checks them according to reasonType, logs the
 * values through HomeDocManager, then shows a progress dialog and dismisses. Any failed check
 * shows a toast and returns before the dismiss call below.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

final class ReasonSubmitListener implements DialogInterface.OnClickListener {
    final ReasonDialogClickListener parent;

    ReasonSubmitListener(ReasonDialogClickListener reasonDialogClickListener) {
        this.parent = reasonDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.checkNetworkAvailable()) {
            // Read before the type branches; ReasonDialogClickListener only shows this dialog when
            // mRecordKser and mKserRecInfo are non-null.
            String valueText = this.parent.activity.mRecordKser.valueText;
            String reasonOfPingJia;
            if (0 == this.parent.activity.mKserRecInfo.reasonType || 1 == this.parent.activity.mKserRecInfo.reasonType) {
                reasonOfPingJia = this.parent.activity.mEtReasonPingJia.getText().toString();
                if (TextUtils.isEmpty(reasonOfPingJia)) {
                    CommonUtils.showToast(this.parent.activity, this.parent.activity.getResources().getString(R.string.home_doc_reason_mark_no_input_reason));
                    return;
                } else if (this.parent.activity.mCaleBirth == null) {
                    CommonUtils.showToast(this.parent.activity, this.parent.activity.getResources().getString(R.string.home_doc_reason_mark_no_input_birth));
                    return;
                } else if (this.parent.activity.mCaleBirth.getTimeInMillis() <= System.currentTimeMillis() + 85500000L) {
                    CommonUtils.showToast(this.parent.activity, this.parent.activity.getResources().getString(R.string.home_doc_reason_birth_advance_failed));
                    return;
                } else {
                    // DateFormatUtils turns the stored millis into the text logged as the second
                    // of the three values.
                    String birthTime = DateFormatUtils.formatTime(this.parent.activity.mCaleBirth.getTimeInMillis());
                    HomeDocManager homeDocManager = this.parent.activity.mHomeDocManager;
                    HomeDocManager.logTripleEvent(valueText, birthTime, reasonOfPingJia);
                }
            } else if (2 == this.parent.activity.mKserRecInfo.reasonType) {
                reasonOfPingJia = this.parent.activity.mEtReasonPingJia.getText().toString();
                if (TextUtils.isEmpty(reasonOfPingJia)) {
                    CommonUtils.showToast(this.parent.activity, this.parent.activity.getResources().getString(R.string.home_doc_reason_energe_no_input_reason));
                    return;
                } else if (TextUtils.isEmpty(this.parent.activity.mKserRecInfo.energyRate)) {
                    CommonUtils.showToast(this.parent.activity, this.parent.activity.getResources().getString(R.string.home_doc_reason_energe_no_input_rate));
                    return;
                } else {
                    HomeDocManager homeDocManager = this.parent.activity.mHomeDocManager;
                    HomeDocManager.logPair(this.parent.activity.mKserRecInfo.energyRate, reasonOfPingJia);
                }
            }
            // Also reached for any other reasonType, in which case nothing is logged before the
            // progress dialog appears.
            this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.public_warmprompt), this.parent.activity.getString(R.string.kser_building_order));
            dialog.dismiss();
        }
    }
}
