/*
 * Dialog button listener that dismisses the dialog that delivered the click; it ignores the button
 * index and does not touch the activity.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;

    DismissDialogListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
