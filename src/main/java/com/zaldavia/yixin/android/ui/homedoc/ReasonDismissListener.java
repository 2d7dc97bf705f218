/*
 * Closes the reason dialog without submitting; it serves the button labelled no.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

final class ReasonDismissListener implements DialogInterface.OnClickListener {
    final ReasonDialogClickListener parent;

    ReasonDismissListener(ReasonDialogClickListener reasonDialogClickListener) {
        this.parent = reasonDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
