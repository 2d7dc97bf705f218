/*
 * Dialog button handler that passes the stored user id and type, plus the trimmed text of the
 * input field, to the activity's addFriend.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import android.widget.EditText;

final class TalkMainAddFriendListener
    implements DialogInterface.OnClickListener
{
    final TalkMainActivity activity;
    private final EditText input;
    private final int type;
    private final long userId;

    TalkMainAddFriendListener(TalkMainActivity talkmainactivity, long l, int i, EditText edittext)
    {
        super();
        activity = talkmainactivity;
        userId = l;
        type = i;
        input = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The text is read when the button is clicked, not when the listener is built.
        activity.addFriend(userId, type, input.getText().toString().trim());
    }
}
