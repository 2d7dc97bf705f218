/*
 * Handles the OK button of the banned-user dialog: it finishes the reminder activity through self,
 * then hands off to SessionManager.logoutToLogin. The cancel path in BannedUserCancelListener runs
 * the same two steps.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.SessionManager;

final class BannedUserClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    BannedUserClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.self.finish();
        SessionManager.getInstance().logoutToLogin();
    }
}
