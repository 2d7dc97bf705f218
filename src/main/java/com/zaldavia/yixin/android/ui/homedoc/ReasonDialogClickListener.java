/*
 * Builds and shows the reason dialog for an active record when the activity's role is 2. It
 * inflates a layout chosen by reasonType and stores the created views on the activity, where
 * BirthTimePickClickListener and ReasonSubmitListener later read them. The negative button,
 * labelled yes, submits through ReasonSubmitListener; the positive one, labelled no, dismisses.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class ReasonDialogClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    ReasonDialogClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mKserRecInfo != null && this.activity.mRecordKser != null && 2 == this.activity.mShowRole && this.activity.mRecordKser.kind == ConsultServiceItem.STATE_ACTIVE) {
            // Clearing the birth time forces a fresh pick each time the dialog opens, since submit
            // refuses a null mCaleBirth for reason types 0 and 1.
            this.activity.mCaleBirth = null;
            DialogBuilder builder = new DialogBuilder(this.activity);
            View bottomView;
            // Types 0 and 1 need a birth time and a reason, type 2 only a reason; any other type
            // gets no bottom view but still gets both buttons.
            if (0 == this.activity.mKserRecInfo.reasonType || 1 == this.activity.mKserRecInfo.reasonType) {
                builder.setTitle(R.string.home_doc_reason_mark_title_failed);
                bottomView = LayoutInflater.from(this.activity).inflate(R.layout.kser_mark, null);
                this.activity.mTvTime = (TextView) bottomView.findViewById(R.id.kser_mark_time_of_birth);
                this.activity.mTvTime.setOnClickListener(new BirthTimePickClickListener(this));
                this.activity.mEtReasonPingJia = (EditText) bottomView.findViewById(R.id.kser_edit_time_of_birth);
                builder.setBottomView(bottomView);
            } else if (2 == this.activity.mKserRecInfo.reasonType) {
                builder.setTitle(R.string.home_doc_reason_energy_title_failed);
                bottomView = LayoutInflater.from(this.activity).inflate(R.layout.kser_energy, null);
                this.activity.mEtReasonPingJia = (EditText) bottomView.findViewById(R.id.kser_edit_energy_mark);
                builder.setBottomView(bottomView);
            }
            builder.setPositiveButton(R.string.public_no_btn, new ReasonDismissListener(this));
            builder.setNegativeButton(R.string.public_yes_btn, new ReasonSubmitListener(this));
            builder.create(false).show();
        }
    }
}
