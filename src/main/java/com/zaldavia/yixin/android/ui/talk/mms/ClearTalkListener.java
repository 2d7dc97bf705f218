/*
 * On a dialog button click, shows the activity's progress dialog with the clear title and a wait
 * message, then starts a new thread running ClearTalkRunnable so the clearing runs off the UI
 * thread.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ClearTalkListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;

    ClearTalkListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.showProgressDialog(activity.getString(R.string.talk_clear_title), activity.getString(R.string.btn_wait));
        Thread thread = new Thread(new ClearTalkRunnable(this));
        thread.start();

    }
}
