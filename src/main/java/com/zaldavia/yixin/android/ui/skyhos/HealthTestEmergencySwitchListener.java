/*
 * Keeps the emergency-knowledge item of the health test in step with its switch. On each change it
 * adjusts emergencyKnowledgeScore against the previous flag stored in AppContext.helper. It then
 * recomputes the total and the title background, stores the new flag as 1 or 0, and swaps the
 * switch background.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.CompoundButton;

import com.zaldavia.yixin.android.system.AppContext;

final class HealthTestEmergencySwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final HealthTestActivity activity;

    HealthTestEmergencySwitchListener(HealthTestActivity healthtestactivity) {
        super();
        activity = healthtestactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        int i = AppContext.helper.getInt("key.has.get.emergency.knowledge", 0);
        // The score moves only when the switch goes from a stored 0 to on (score 5) or from a
        // stored 1 to off (score 0), so an event repeating the stored state leaves score and
        // padding as they are.
        if (flag) {
            if (i == 0) {
                activity.emergencyKnowledgeScore = 5;
                activity.ekSwitchButton.setPadding(0, 0, 30, 0);
            }
        } else if (i == 1) {
            activity.emergencyKnowledgeScore = 0;
            activity.ekSwitchButton.setPadding(30, 0, 0, 0);
        }
        activity.getTotalScore();
        activity.initTitleBackGround();
        i = ((flag) ? 1 : 0);
        AppContext.helper.putInt("key.has.get.emergency.knowledge", i);
        if (flag) {
            i = 0x7f020175;
        } else {
            i = 0x7f020174;
        }
        activity.ekSwitchButton.setBackgroundResource(i);
    }
}
