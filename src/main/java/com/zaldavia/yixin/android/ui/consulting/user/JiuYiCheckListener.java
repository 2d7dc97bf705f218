/*
 * Switches the form between the patient not yet having seen a doctor ("0") and having seen one
 * ("1"). It records the choice in seeDocStute, sets which layouts are visible, and changes the
 * disease name hint.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;

final class JiuYiCheckListener implements RadioGroup.OnCheckedChangeListener {
    final UserConsultingActivity activity;

    JiuYiCheckListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        if (activity.notJiuYi.getId() == checkedId) {
            // The submit handler reads this value. With "0", the department and medication fields
            // are not required.
            activity.seeDocStute = "0";
            activity.layoutYao.setVisibility(View.VISIBLE);
            activity.layoutConsult.setVisibility(View.GONE);
            activity.jiBingLayout.setVisibility(View.GONE);
            activity.diseaseName.setHint(R.string.consult_disease_hint_1);
            activity.yiJiuYi.setChecked(false);
            activity.notJiuYi.setChecked(true);
        } else if (activity.yiJiuYi.getId() == checkedId) {
            activity.notJiuYi.setChecked(false);
            activity.yiJiuYi.setChecked(true);
            // With "1", the submit handler requires a department and a medication record before it
            // sends anything.
            activity.seeDocStute = "1";
            activity.layoutYao.setVisibility(View.VISIBLE);
            activity.layoutConsult.setVisibility(View.VISIBLE);
            activity.jiBingLayout.setVisibility(View.VISIBLE);
            activity.diseaseName.setHint(R.string.consult_disease_hint_0);
        }
    }
}
