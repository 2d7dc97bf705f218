/*
 * Forwards a click on a row's join button to the adapter's activity. It passes the item and
 * position captured when the row was bound, and reads the activity's it_type at click time, so
 * that value can change after binding.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertFriendInfo;

final class ApplyForTagJoinClickListener implements View.OnClickListener
{
    final ApplyForTagExpertAdapter adapter;
    private final ExpertFriendInfo info;
    private final int position;

    ApplyForTagJoinClickListener(ApplyForTagExpertAdapter applyfortagexpertadapter, ExpertFriendInfo expertfriendinfo, int i)
    {
        adapter = applyfortagexpertadapter;
        info = expertfriendinfo;
        position = i;
    }

    @Override
    public final void onClick(View v)
    {
    	adapter.activity.ApplyForJoinExpertGroupMember(info, position, adapter.activity.it_type);
    }
}
