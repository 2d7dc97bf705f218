/*
 * Handles the exit button of the forced-upgrade dialog: the user declined a mandatory update, so
 * it clears the upgrade cooldown, closes the reminder and shuts the whole application down.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.ApkUtil;

final class ForceExitClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    ForceExitClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 检测时间归零
        UpgradeManager.getInstance().checkTime = 0L;
        // The reminder is finished before exitApplication is called with the app-wide context.
        activity.self.finish();
        ApkUtil.exitApplication(AppContext.context);
    }
}
