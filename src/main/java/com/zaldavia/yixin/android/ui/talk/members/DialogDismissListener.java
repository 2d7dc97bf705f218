/*
 * Dialog button handler that only dismisses the dialog it is attached to, whatever button index is
 * passed in.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final TalkSingleManagerActivity activity;

    DialogDismissListener(TalkSingleManagerActivity talksinglemanageractivity) {
        activity = talksinglemanageractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
