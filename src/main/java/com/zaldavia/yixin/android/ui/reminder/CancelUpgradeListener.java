/*
 * Handles the cancel button of the optional upgrade dialog by zeroing UpgradeManager's checkTime
 * and finishing the activity. With checkTime at 0, ForceUpgradeClickListener's five-minute
 * cooldown test passes on the next tap.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.UpgradeManager;

final class CancelUpgradeListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    CancelUpgradeListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpgradeManager.getInstance().checkTime = 0L;
        activity.self.finish();
    }
}
