/*
 * Opens the expert-group details screen for the current record's id, or shows a global toast when
 * the activity reports no expert groups.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.user.UserLookExpertGroupDeatilsActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ExpertGroupClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    ExpertGroupClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.expertGroupCount <= 0) {
            CommonUtils.showGlobalToast(this.activity.getResources().getString(R.string.kser_record_detail_no_expert_group_tip));
            return;
        }
        Intent intent = new Intent(this.activity, UserLookExpertGroupDeatilsActivity.class);
        // The receiving screen gets the record id under the extra key uid.
        intent.putExtra("uid", this.activity.mRecordKser.id);
        this.activity.startActivity(intent);
    }
}
