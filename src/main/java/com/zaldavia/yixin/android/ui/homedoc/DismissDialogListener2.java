package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

/**
 * The reason dialog's "no" button, which closes it without sending anything.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ReasonDialogClickListener parent;

    DismissDialogListener2(ReasonDialogClickListener reasonDialogClickListener) {
        this.parent = reasonDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
