/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final UserConsultingActivity activity;

    EmptyDialogClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }

}
