/*
 * On confirmation, shows a progress dialog and then passes the stored name and the input's text to
 * the talk manager's sendTalkMsgFile.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import android.widget.EditText;
import com.zaldavia.yixin.android.R;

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
        activity.showProgressDialog(activity.getString(R.string.str_tip), activity.getString(R.string.str_operation_content));
        // The input is read and trimmed when the button is clicked, so leading and trailing spaces
        // never reach sendTalkMsgFile.
        activity.mTalkManager.sendTalkMsgFile(name, input.getText().toString().trim());
    }
}
