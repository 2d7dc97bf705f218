/*
 * Dialog button handler for the office-to-user activity; for any button index, a click just
 * dismisses the dialog that raised it.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final SkyDocOfficeToUserActivity activity;

    ConfirmDialogClickListener(SkyDocOfficeToUserActivity skyDocOfficeToUserActivity) {
        super();
        this.activity = skyDocOfficeToUserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
