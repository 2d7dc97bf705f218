package com.zaldavia.yixin.android.ui.circle.health.topic;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.ui.widget.CollapsibleStateListener;
import com.zaldavia.yixin.android.utility.DebugLog2;

final class TopicStatusCallback implements CollapsibleStateListener {

    final TopicListAdapter owner;
    private final PostDetail topic;

    TopicStatusCallback(TopicListAdapter owner, PostDetail topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onStateChangedAt(int topicId, int status) {
        DebugLog2.warn(TopicListAdapter.TAG, String.format("circleContent.topicId = %s status=%s", topicId, status));
        PostDetail cd = owner.activity.findCircleContent(topicId);
        if (cd != null) {
            cd.status = status;
        }
    }

    @Override
    public void onStateChanged(int status) {
        topic.pageIndex = status;
    }
}
