/*
 * Switches the service screen to a tapped tag: the tag becomes mSelTag and is marked in the left
 * adapter, then the right list either fetches from the server or shows stored data.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;

import java.util.List;

final class ExpertTagItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertAllianceServiceActivity activity;

    ExpertTagItemClickListener(ExpertAllianceServiceActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mSelTag = (String) activity.mTagList
                .get(position);
        activity.mLeftAdapter.setSelectedTag(activity.mSelTag);
        // There is no page id for this tag yet, so a server search starts and pulling is allowed
        // only from the start.
        if (activity.mRightPageId.get(activity.mSelTag) == null) {
            activity.startSearchDataFromServer(true, false);
            activity.mRightPullLv.setMode(PullMode.PULL_FROM_START);
        } else {
            // Otherwise the tag's saved pull mode is restored, defaulting to from-start, and its
            // stored list is shown.
            if (activity.mRightStates.get(activity.mSelTag) != null) {
                activity.mRightPullLv
                        .setMode((PullMode) activity.mRightStates
                                .get(activity.mSelTag));
            } else {
                activity.mRightPullLv.setMode(PullMode.PULL_FROM_START);
            }
            activity.mRightAdapter.setData((List) activity.mRightData
                    .get(activity.mSelTag));
        }
    }
}
