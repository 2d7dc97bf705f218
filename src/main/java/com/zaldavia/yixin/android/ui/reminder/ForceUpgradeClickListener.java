/*
 * Handles the update button of the forced-upgrade dialog, guarding against repeated taps with a
 * five-minute cooldown kept in UpgradeManager.checkTime. Past the cooldown, it launches
 * UpdateAPKActivity in forced mode with the file size, then dismisses the dialog and finishes the
 * reminder.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ForceUpgradeClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    ForceUpgradeClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.helper.put("key.publicnotice.lastdata", null);
        // 检测升级冷却时间
        long now = System.currentTimeMillis();
        // 300000 ms is five minutes. With checkTime 1,000,000, a tap at 1,200,000 only shows the
        // toast, while one at 1,300,000 proceeds; with checkTime 0, any current clock time
        // proceeds.
        if (now < UpgradeManager.getInstance().checkTime + 300000L) {
            CommonUtils.showGlobalToast("正在升级中...");
        } else {
            UpgradeManager.getInstance().checkTime = now;
            Intent intent = new Intent(activity, UpdateAPKActivity.class);
            intent.putExtra("isForce", true);
            intent.putExtra("fileSize", activity.fileSize);
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();
        }
    }
}
