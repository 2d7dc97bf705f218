/*
 * Dialog button listener whose click just dismisses the dialog that raised it, whichever button
 * index is passed.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;

    CancelDialogListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
