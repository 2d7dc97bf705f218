/*
 * Switches the form between consulting for oneself and for someone else. The first choice hides
 * the age layout and refills sex and age from the activity's stored values. The second shows the
 * age layout and clears both fields so they can be filled in by hand.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;
import android.widget.RadioGroup;

final class ConsultTypeCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    final UserConsultingActivity activity;

    ConsultTypeCheckListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.myConsultButton.getId() == checkedId) {
            activity.myselfAgeLayout.setVisibility(View.GONE);
            activity. sexTextView.setText(activity.sexTag);
            // Concatenating with an empty string turns the number into text, so nowyear 30 becomes
            // "30".
            activity. ageEditText.setText(activity.nowyear + "");
            // Both buttons are set explicitly so that exactly one of the pair stays checked.
            activity.myConsultButton.setChecked(true);
            activity.otherConsultButton.setChecked(false);
        } else if (activity.otherConsultButton.getId() == checkedId) {
            activity.myselfAgeLayout.setVisibility(View.VISIBLE);
            activity. sexTextView.setText(null);
            activity. ageEditText.setText(null);
            activity. sexTextView.setHint("性别");
            activity.myConsultButton.setChecked(false);
            activity.otherConsultButton.setChecked(true);
        }
    }
}
