/*
 * Closes whatever dialog it is attached to when one of that dialog's buttons is pressed, and does
 * nothing else.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final UserPayServiceActivity activity;

    DismissDialogListener(UserPayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
