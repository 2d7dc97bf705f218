/*
 * Receives collapse-state changes from the collapsible text widget and writes them onto topic data
 * held by the activity or by this callback.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.ui.widget.CollapsibleStateListener;
import com.zaldavia.yixin.android.utility.DebugLog;

final class TopicStatusCallback implements CollapsibleStateListener {

    final CircleContentAdapter owner;
    private final PostDetail topic;

    TopicStatusCallback(CircleContentAdapter owner, PostDetail topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onStateChangedAt(int topicId, int status) {
        // The change is logged first, then the topic is found by id in the activity and the status
        // stored there. An id the activity cannot find is only logged.
        DebugLog.warn(CircleContentAdapter.TAG, String.format("circleContent.topicId = %s status=%s", topicId, status));
        PostDetail cd = owner.activity.findCircleContent(topicId);
        if (cd != null) {
            cd.status = status;
        }
    }

    @Override
    public void onStateChanged(int status) {
        // The status goes into the bound topic's pageIndex field, not its status field.
        topic.pageIndex = status;
    }
}
