package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ConsultingUserRecordActvity activity;

    DismissDialogClickListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and takes no other action.
        dialog.dismiss();
    }
}
