/*
 * Handles the OK button of the kicked-user dialog: it finishes the reminder through self and calls
 * SessionManager.logoutToLogin. Only the separate login button takes the logoutToWelcome route
 * instead.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.SessionManager;

final class KickedUserClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    KickedUserClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.self.finish();
        SessionManager.getInstance().logoutToLogin();
    }	
}
