/*
 * Dialog button handler for the doctor-by-hospital screen that only closes the dialog it was
 * pressed on, leaving the held activity untouched.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.DialogInterface;

final class DocByHosDismissListener implements DialogInterface.OnClickListener {
    final BSearchDocByHosActivity activity;

    DocByHosDismissListener(BSearchDocByHosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
