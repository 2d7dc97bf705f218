/*
 * On confirmation, shows the leave progress dialog and then calls the talk manager's sendTalkOwner
 * with the stored talk id.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import com.zaldavia.yixin.android.R;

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
        activity.showProgressDialog(activity.getString(R.string.talk_leave_title), activity.getString(R.string.str_operation_content));
        // The progress dialog is shown first, so it is already up when sendTalkOwner runs.
        activity.mTalkManager.sendTalkOwner(talkId);
    }
}
