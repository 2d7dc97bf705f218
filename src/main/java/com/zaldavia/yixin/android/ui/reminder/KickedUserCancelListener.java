/*
 * Cancel handler of the kicked-user dialog: it finishes the reminder and then calls
 * SessionManager.logoutToLogin, so dismissing the dialog has the same effect as its OK button.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.manager.SessionManager;

final class KickedUserCancelListener implements DialogInterface.OnCancelListener {

    final YiXinReminderActivity activity;
    
    KickedUserCancelListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.self.finish();
        SessionManager.getInstance().logoutToLogin();
    }
}
