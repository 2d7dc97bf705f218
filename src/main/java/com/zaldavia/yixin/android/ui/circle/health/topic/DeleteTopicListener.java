package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.entity.PostDetail;

final class DeleteTopicListener implements View.OnClickListener {

    final CircleContentAdapter owner;
    private final PostDetail topic;

    DeleteTopicListener(CircleContentAdapter owner, PostDetail topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        // The activity's type and the topic's commentCount field are passed, in that order.
        owner.activity.delTopic(owner.activity.type, topic.commentCount);
    }
}
