/*
 * Drives paging for the health circle list. Starting a pull asks the server for topics above
 * currentMaxTopicId and then calls activity.init(). Ending a pull appends the next local page of
 * up to 5 topics below currentMinTopicId, and sends a server request instead when no local topics
 * remain.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.ui.widget.PullDownListener;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

final class HealthCirclePullListener implements PullDownListener {
	final HealthCircleActivity activity;

    HealthCirclePullListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

	public final void onPullDownStart() {
		CircleManager.sendTopicRequest(activity.type, 1, activity.currentMaxTopicId, activity.uid);
		activity.init();
	}

	public final void onPullDownEnd() {
		ArrayList list = activity.mCircleManager.loadTopicsPage(activity.currentMinTopicId, 5, activity.uid,
				activity.type);
		if (list.size() > 0) {
			// The cursor moves to the last loaded item's commentCount, so the next call continues
			// after it.
			activity.currentMinTopicId = ((PostDetail) list.get(list.size() - 1)).commentCount;
			DebugLog.debug(HealthCircleActivity.TAG,
					(new StringBuilder("setOnScrollListener set currentMinTopicId=")).append(activity.currentMinTopicId).toString());
			activity.circleList.addAll(list);
			activity.ccli.notifyDataSetChanged();
			activity.mPullDownView.setLoading(false);
			return;
		} else {
			// The loading indicator is left untouched in this branch.
			CircleManager.sendTopicRequest(activity.type, 2, activity.currentMinTopicId,
					activity.uid);
			return;
		}
	}
}
