/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the list
 * activity untouched.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final RemindListActivity activity;

    DismissListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
