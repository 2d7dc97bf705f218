/*
 * Closes the consume screen: whichever button of the attached dialog is clicked, it finishes
 * UserHealthConsumeActivity.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.DialogInterface;

final class ConsumeExitDialogListener implements DialogInterface.OnClickListener {
    
    final UserHealthConsumeActivity activity;
    
    ConsumeExitDialogListener(UserHealthConsumeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
