/*
 * Handles a status change request for an active record viewed in role 2. Only a serviceStatus of 1
 * with no business days left leads to a confirmation dialog, whose yes button runs
 * RecordStatusConfirmListener; every other status or remaining day count ends in an explanatory
 * toast.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RecordStatusClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    RecordStatusClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // Any other state or role, or missing data, makes the tap do nothing.
        if (this.activity.mKserRecInfo != null && this.activity.mRecordKser != null && 2 == this.activity.mShowRole && this.activity.mRecordKser.kind == ConsultServiceItem.STATE_ACTIVE) {
            if (1 == this.activity.mKserRecInfo.serviceStatus) {
                // Any non-zero leftBizDays, e.g. 3, blocks the dialog; only exactly 0 lets it
                // through.
                if (this.activity.mKserRecInfo.leftBizDays != 0) {
                    CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.home_doc_offer_service_left_biz_days_failed));
                    return;
                }
                DialogBuilder builder = new DialogBuilder(this.activity);
                builder.setTitle(R.string.kser_record_detail_status_title_nonclose);
                builder.setMessage(R.string.kser_record_detail_status_message_nonclose);
                builder.setPositiveButton(R.string.public_no_btn, null);
                builder.setNegativeButton(R.string.public_yes_btn, new RecordStatusConfirmListener(this));
                builder.create().show();
            } else if (2 == this.activity.mKserRecInfo.serviceStatus) {
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.kser_status_already_at_freeze));
            } else if (3 == this.activity.mKserRecInfo.serviceStatus) {
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.kser_status_already_at_freeze));
            } else {
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.kser_status_at_other_can_opt));
            }
        }
    }
}
