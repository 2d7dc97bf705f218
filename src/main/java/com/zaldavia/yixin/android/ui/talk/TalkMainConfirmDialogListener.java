/*
 * Confirms a delete. It shows a progress dialog whose title depends on mode, then runs
 * DeleteTalkRunnable with the stored message on a new thread so the delete stays off the main
 * thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import com.zaldavia.yixin.android.R;

final class TalkMainConfirmDialogListener
    implements DialogInterface.OnClickListener
{
    final TalkMainActivity activity;
    private final int mode;
    private final String message;

    TalkMainConfirmDialogListener(TalkMainActivity talkmainactivity, int i, String s)
    {
        super();
        activity = talkmainactivity;
        mode = i;
        message = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Mode 1 picks the single-delete title; every other mode value uses the general delete
        // title.
        if (mode == 1)
        {
            activity.showProgressDialog(activity.getString(R.string.talk_delete_single_title), activity.getString(R.string.str_operation_content));
        } else
        {
            activity.showProgressDialog(activity.getString(R.string.talk_delete_title), activity.getString(R.string.str_operation_content));
        }
        (new Thread(new DeleteTalkRunnable(this, message))).start();
    }
}
