package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;

final class TalkMainDeleteListener
    implements DialogInterface.OnClickListener
{
    final TalkMainActivity activity;
    private final String talkId;

    TalkMainDeleteListener(TalkMainActivity talkmainactivity, String s)
    {
        super();
        activity = talkmainactivity;
        talkId = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.showProgressDialog(activity.getString(0x7f0802cc), activity.getString(0x7f08007f));
        activity.mTalkManager.sendTalkOwner(talkId);
    }
}
