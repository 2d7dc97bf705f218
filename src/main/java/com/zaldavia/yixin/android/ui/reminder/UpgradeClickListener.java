/*
 * Handles the update button of the optional upgrade dialog. It clears the stored public-notice
 * entry through AppContext.helper, opens UpdateAPKActivity with isForce false and the file size
 * read by showUpgradeDialog, and finishes the reminder without any cooldown check.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.system.AppContext;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    UpgradeClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.helper.put("key.publicnotice.lastdata", null);
        Intent intent = new Intent(activity, UpdateAPKActivity.class);
        intent.putExtra("isForce", false);
        intent.putExtra("fileSize", activity.fileSize);
        activity.startActivity(intent);
        activity.finish();
    }
}
