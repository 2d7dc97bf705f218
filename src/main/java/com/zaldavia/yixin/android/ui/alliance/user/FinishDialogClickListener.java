/*
 * Closes the given ApplyGreenChannelActivity when any button of the dialog this listener is
 * attached to is pressed; the button index is ignored.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.DialogInterface;

final class FinishDialogClickListener implements
        DialogInterface.OnClickListener {
    final ApplyGreenChannelActivity activity;

    FinishDialogClickListener(ApplyGreenChannelActivity applyGreenChannelActivity) {
        this.activity = applyGreenChannelActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();

    }

}
