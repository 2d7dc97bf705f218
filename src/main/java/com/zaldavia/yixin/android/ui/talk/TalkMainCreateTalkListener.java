package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import android.widget.EditText;

final class TalkMainCreateTalkListener
    implements DialogInterface.OnClickListener
{
    final TalkMainActivity activity;
    private final EditText input;
    private final String name;

    TalkMainCreateTalkListener(TalkMainActivity talkmainactivity, String s, EditText edittext)
    {
        super();
        activity = talkmainactivity;
        name = s;
        input = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.showProgressDialog(activity.getString(0x7f08007e), activity.getString(0x7f08007f));
        activity.mTalkManager.sendTalkMsgFile(name, input.getText().toString().trim());
    }
}
