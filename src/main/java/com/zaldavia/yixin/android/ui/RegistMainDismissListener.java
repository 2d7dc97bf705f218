/*
 * Dialog button listener that just dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.zaldavia.yixin.android.ui;

import android.content.DialogInterface;

final class RegistMainDismissListener implements
        DialogInterface.OnClickListener {

    final RegistMainActivity activity;

    RegistMainDismissListener(RegistMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
