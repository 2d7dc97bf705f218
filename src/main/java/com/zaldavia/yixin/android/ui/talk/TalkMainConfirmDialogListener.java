package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;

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
        if (mode == 1)
        {
            activity.showProgressDialog(activity.getString(0x7f0802c7), activity.getString(0x7f08007f));
        } else
        {
            activity.showProgressDialog(activity.getString(0x7f0802c6), activity.getString(0x7f08007f));
        }
        (new Thread(new DeleteTalkRunnable(this, message))).start();
    }
}
