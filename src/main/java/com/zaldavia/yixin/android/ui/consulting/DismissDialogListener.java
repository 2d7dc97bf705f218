package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ConsultingDocRecordActvity activity;

    DismissDialogListener(ConsultingDocRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and takes no other action.
        dialog.dismiss();
    }
}
