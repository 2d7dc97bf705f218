/*
 * Switches the right-hand list to the tag tapped in the left list of
 * UserApplyGreenChannelListActivity. It either fetches the tag's data or restores the list and
 * pull mode stored for that tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;

import java.util.List;

final class GreenChannelTagClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final UserApplyGreenChannelListActivity activity;

    GreenChannelTagClickListener(UserApplyGreenChannelListActivity usergreenchannellistactivity)
    {
        super();
        activity = usergreenchannellistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.mSelTag = (String)activity.mTagList.get(i);
        activity.mLeftAdapter.setSelectedTag(activity.mSelTag);
        // Without a stored page id, the tag is fetched from the server with the same first
        // argument that pull-down refresh passes, and only pull-from-start is allowed.
        if (activity.mRightPageId.get(activity.mSelTag) == null)
        {
            activity.startSearchDataFromServer(true, false);
            activity.mRightPullLv.setMode(PullMode.PULL_FROM_START);
        } else
        {
            // Otherwise the saved pull mode is restored, defaulting to pull-from-start, and the
            // stored list is shown with no request.
            if (activity.mRightStates.get(activity.mSelTag) != null)
                activity.mRightPullLv.setMode((PullMode)activity.mRightStates.get(activity.mSelTag));
            else
                activity.mRightPullLv.setMode(PullMode.PULL_FROM_START);
            activity.mRightAdapter.setData((List)activity.mRightData.get(activity.mSelTag));
        }
    }
}
