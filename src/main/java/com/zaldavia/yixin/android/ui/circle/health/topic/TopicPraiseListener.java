/*
 * Opens a profile when a topic's author area is tapped. A positive topicId is looked up as a user,
 * and that user's role picks which screen opens.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class TopicPraiseListener implements View.OnClickListener{

    final CircleContentAdapter owner;
    private final PostDetail topic;

    TopicPraiseListener(CircleContentAdapter owner, PostDetail topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        // Zero or negative ids skip the lookup entirely.
        if (topic.topicId > 0) {
            PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(
                topic.topicId);
            // When the lookup returns null, no screen opens.
            if (info != null) {
                // Role 2 goes to openDocOffice; every other role gets the plain person detail
                // screen.
                if (info.role == 2) {
                    PersonalInfoManager.getInstance().openDocOffice(owner.activity, topic.topicId);
                } else {
                    PersonalInfoManager.getInstance().openPersonDetail(owner.activity, topic.topicId);
                }
            }
        }
    }
}
