/*
 * Handles the login button of the kicked-user dialog: it finishes the reminder and calls
 * SessionManager.logoutToWelcome with the activity. This is the only kicked-user path that takes
 * the welcome route instead of logoutToLogin.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.SessionManager;

final class KickedLoginClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    KickedLoginClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.self.finish();
        SessionManager.getInstance().logoutToWelcome(activity.self);
    }
}
