/*
 * For a pending record viewed in role 2, asks for confirmation in a dialog whose message includes
 * the consumed amount; confirming runs RecordCountConfirmListener.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class RecordCountClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    RecordCountClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // Any other state or role, or missing data, makes the tap do nothing.
        if (this.activity.mKserRecInfo != null && this.activity.mRecordKser != null && 2 == this.activity.mShowRole && this.activity.mRecordKser.kind == ConsultServiceItem.STATE_PENDING) {
            // The amount is turned into text with String.valueOf and filled into the pending
            // message, e.g. a consumed amount of 30 fills in 30.
            String pendingText = this.activity.getResources().getString(R.string.kser_record_detail_pending_message, new StringBuilder(String.valueOf(this.activity.mKserRecInfo.consumedAmount)).toString());
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.setTitle(R.string.kser_record_detail_status_title_nonclose);
            builder.setMessage(pendingText);
            builder.setPositiveButton(R.string.public_no_btn, null);
            builder.setNegativeButton(R.string.public_yes_btn, new RecordCountConfirmListener(this));
            builder.create().show();
        }
    }
}
