/*
 * Opens the member selection screen with startActivityForResult and request code 1, so the
 * activity's onActivityResult receives that screen's result under code 1.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.talk.members.SelectTalkMemberActivity;

final class TalkMainSelectMemberListener
    implements View.OnClickListener
{
    final TalkMainActivity activity;

    TalkMainSelectMemberListener(TalkMainActivity talkmainactivity)
    {
        super();
        activity = talkmainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.startActivityForResult(new Intent(activity, SelectTalkMemberActivity.class), 1);
    }
}
