/*
 * Keeps the survival-skills item of the health test in step with its switch. On each change it
 * adjusts survivalSkillsScore against the previous flag stored in AppContext.helper. It then
 * recomputes the total and the title background, stores the new flag as 1 or 0, and swaps the
 * switch background.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.CompoundButton;

import com.zaldavia.yixin.android.system.AppContext;

final class HealthTestSurvivalSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final HealthTestActivity activity;

    HealthTestSurvivalSwitchListener(HealthTestActivity healthtestactivity) {
        super();
        activity = healthtestactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        int i = AppContext.helper.getInt("key.has.get.survival.skills", 0);
        // The score moves only when the switch goes from a stored 0 to on (score 5) or from a
        // stored 1 to off (score 0), so an event repeating the stored state leaves score and
        // padding as they are.
        if (flag) {
            if (i == 0) {
                activity.survivalSkillsScore = 5;
                activity.ssSwitchButton.setPadding(0, 0, 30, 0);
            }
        } else if (i == 1) {
            activity.survivalSkillsScore = 0;
            activity.ssSwitchButton.setPadding(30, 0, 0, 0);
        }
        activity.getTotalScore();
        activity.initTitleBackGround();
        i = ((flag) ? 1 : 0);
        AppContext.helper.putInt("key.has.get.survival.skills", i);
        if (flag) {
            i = 0x7f020175;
        } else {
            i = 0x7f020174;
        }
        activity.ssSwitchButton.setBackgroundResource(i);
    }
}
