/*
 * Dialog button handler, attached by ShowRemindDetailRunnable, that finishes the
 * LifeRemindActivity behind the detail dialog and then dismisses the dialog.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnClickListener {
    final ShowRemindDetailRunnable owner;

    CancelFinishListener(ShowRemindDetailRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
        dialog.dismiss();
    }
}
