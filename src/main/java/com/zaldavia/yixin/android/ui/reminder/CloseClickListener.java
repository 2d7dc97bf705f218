/*
 * Shared close-button handler that finishes the reminder activity through self and does nothing
 * while self is still null. Unlike the cancel handler, it does not dismiss the dialog itself.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    CloseClickListener(YiXinReminderActivity yiXinReminderActivity) {
        activity = yiXinReminderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(activity.self != null)
            activity.self.finish();
    }
}
