/*
 * Handles the single-entry report menu shown for a long-pressed topic image.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

final class TopicImageMenuListener implements AdapterView.OnItemClickListener{

    final TopicImageLongClickListener parent;
    private final PostDetail topic;
    private final CircleHealthImages image;

    TopicImageMenuListener(TopicImageLongClickListener parent, PostDetail topic, CircleHealthImages image) {
        this.parent = parent;
        this.topic = topic;
        this.image = image;
    }

    @Override
    public void onItemClick(AdapterView a, View v, int position, long id) {
        switch (position) {
            case 0:
                // Passes, in this order: the topicId, the send time parsed from content, the
                // thumbnail and full image paths, the topic's commentCount, the activity's type
                // and the imageId.
                parent.owner.activity.collectCircleImage(topic.topicId,
                    DateFormatUtils.parseDateTime(topic.content),
                    image.thumbnailPath, image.imagePath,
                    topic.commentCount, parent.owner.activity.type, image.imageId);
                break;
            // The menu has only one entry, so other positions do nothing.
            default:
        }
    }
}
