/*
 * Dialog button handler attached by ShowRemindDetailRunnable; it behaves like
 * CancelFinishListener, finishing the owning activity and then dismissing the dialog.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;

final class ConfirmFinishListener implements DialogInterface.OnClickListener {
    final ShowRemindDetailRunnable owner;

    ConfirmFinishListener(ShowRemindDetailRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
        dialog.dismiss();
    }
}
