/*
 * Cancel handler shared by the notice-style dialogs: once onCreate has set self, it dismisses the
 * dialog and finishes the activity; while self is null the cancel is ignored.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

final class CloseCancelListener implements DialogInterface.OnCancelListener {
    
    final YiXinReminderActivity activity;
    
    CloseCancelListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.self != null) {
            dialog.dismiss();
            activity.self.finish();
        }
    }
}
