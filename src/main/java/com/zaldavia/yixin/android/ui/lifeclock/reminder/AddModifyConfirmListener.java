/*
 * Dialog button handler that hands the add/modify confirmation to the list activity's
 * addModifyDlgConformed and then dismisses the dialog.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;

final class AddModifyConfirmListener implements DialogInterface.OnClickListener {
    final RemindListActivity activity;

    AddModifyConfirmListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.addModifyDlgConformed();
        dialog.dismiss();
    }
}
