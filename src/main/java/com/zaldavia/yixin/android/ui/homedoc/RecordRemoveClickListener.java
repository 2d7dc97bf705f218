/*
 * For a pending record viewed in role 2, shows a cancel confirmation dialog whose yes button hands
 * over to RecordRemoveConfirmListener; in any other case a tap does nothing.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class RecordRemoveClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    RecordRemoveClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mKserRecInfo != null && this.activity.mRecordKser != null && 2 == this.activity.mShowRole && this.activity.mRecordKser.kind == ConsultServiceItem.STATE_PENDING) {
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.setTitle(R.string.public_title);
            builder.setMessage(R.string.kser_record_detail_cancel_message);
            builder.setPositiveButton(R.string.public_no_btn, null);
            // Only the negative button, labelled yes, carries a listener; the no button is given
            // null.
            builder.setNegativeButton(R.string.public_yes_btn, new RecordRemoveConfirmListener(this));
            builder.create().show();
        }
    }
}
