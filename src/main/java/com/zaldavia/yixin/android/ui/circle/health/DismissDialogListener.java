/*
 * Button handler that only dismisses the dialog it belongs to; the stored outer listener is kept
 * but is not read in this class.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ComingSoonItemClickListener outerListener;

    DismissDialogListener(ComingSoonItemClickListener comingSoonItemClickListener) {
        super();
        this.outerListener = comingSoonItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
