/*
 * When the banned-user dialog is cancelled, this closes the reminder activity through its self
 * reference and then calls SessionManager's logoutToLogin. BannedUserClickListener runs the same
 * two steps for the OK button.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.SessionManager;

final class BannedUserCancelListener implements DialogInterface.OnCancelListener {
    
    final YiXinReminderActivity activity;
    
    BannedUserCancelListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.self.finish();
        SessionManager.getInstance().logoutToLogin();
    }
}
