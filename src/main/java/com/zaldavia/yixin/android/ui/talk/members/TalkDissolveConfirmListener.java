/*
 * Confirm handler for clearing a talk. It shows a progress dialog, then runs TalkDissolveRunnable
 * on a new thread so the clear call stays off the UI thread.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class TalkDissolveConfirmListener implements android.content.DialogInterface.OnClickListener {
    final TalkSingleManagerActivity activity;

    TalkDissolveConfirmListener(TalkSingleManagerActivity talksinglemanageractivity) {
        activity = talksinglemanageractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.showProgressDialog(activity.getString(R.string.string_clear_data), activity
                .getString(R.string.str_submiting));
        (new Thread(new TalkDissolveRunnable(this))).start();
    }
}
