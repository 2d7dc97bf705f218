/*
 * Opens the talk manager's dialog for the tapped session, taking the session from mTalksData by
 * the clicked position. mTalksData must therefore be in the same order as the rows shown.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.TalkManager;

final class TalkSessionItemClickListener
    implements AdapterView.OnItemClickListener
{
    final TalkMainActivity activity;

    TalkSessionItemClickListener(TalkMainActivity talkmainactivity)
    {
        super();
        activity = talkmainactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        TalkSession session = (TalkSession)activity.mTalksData.get(i);
        TalkManager.showDialog(activity, session.talkId);
    }
}
