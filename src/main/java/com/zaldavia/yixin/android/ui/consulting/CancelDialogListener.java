package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ConsultingUserNewActivity activity;

    CancelDialogListener(ConsultingUserNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no activity state changes.
        dialog.dismiss();
    }
}
