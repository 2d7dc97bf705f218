/*
 * Handles the dial button of the system-call dialog: it builds a tel: URI from the number captured
 * at construction and starts ACTION_CALL as a new task. Each kind of launch failure is reported as
 * a global toast, and the reminder activity is finished afterwards.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class DialNumberClickListener implements DialogInterface.OnClickListener {
    
    final YiXinReminderActivity activity;
    
    private final String number;
    
    DialNumberClickListener(YiXinReminderActivity yiXinReminderActivity, String phoneNumber) {
        activity = yiXinReminderActivity;
        number = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = activity;
        // String.format joins the scheme and the number, so "12345" gives "tel:12345" and a null
        // number yields "tel:null".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(String.format("%s%s", "tel:", number)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showGlobalToast("The device do not have phone app.");
        } catch (SecurityException e) {
            CommonUtils.showGlobalToast("The device denial call gsm.");
        } catch (Exception e) {
            CommonUtils.showGlobalToast("The device dial gsm failed.");
        }
        // This is reached after a successful launch or any caught failure, so the reminder closes
        // either way.
        activity.self.finish();
    }
}
