/*
 * For a pending record viewed in role 2, explains the refund in a dialog that shows the consumed
 * amount and what remains of the service total, then lets RefundAmountConfirmListener proceed on
 * yes.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class RefundAmountClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    RefundAmountClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mKserRecInfo != null && this.activity.mRecordKser != null && 2 == this.activity.mShowRole && this.activity.mRecordKser.kind == ConsultServiceItem.STATE_PENDING) {
            // The total is looked up by serviceType; the remainder is total minus consumed, e.g. a
            // total of 100 with 30 consumed gives 30 and a remainder of 70.
            float kServermTotalMoney = KserManagerActivity.getKServermTotalMoney(this.activity.mKserRecInfo.serviceType, this.activity);
            // Both numbers reach the message as text through String.valueOf.
            String message = this.activity.getString(R.string.home_doc_refund_reason_content, new StringBuilder(String.valueOf(this.activity.mKserRecInfo.consumedAmount)).toString(), new StringBuilder(String.valueOf(kServermTotalMoney - this.activity.mKserRecInfo.consumedAmount)).toString());
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.setTitle(R.string.home_doc_refund_reason_title_money_explan);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.public_no_btn, null);
            builder.setNegativeButton(R.string.public_yes_btn, new RefundAmountConfirmListener(this));
            builder.create().show();
        }
    }
}
