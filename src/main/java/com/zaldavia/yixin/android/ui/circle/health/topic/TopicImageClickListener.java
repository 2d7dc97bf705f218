/*
 * Opens HealthCirclePicViewActivity for a tapped topic image. The ids and the circle type come
 * from the view's tag map; the send time and thumbnail path come from the bound topic and image.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.ui.circle.health.HealthCirclePicViewActivity;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.io.Serializable;
import java.util.HashMap;

final class TopicImageClickListener implements View.OnClickListener{

    final CircleContentAdapter owner;
    private final PostDetail topic;
    private final CircleHealthImages image;

    TopicImageClickListener(CircleContentAdapter owner, PostDetail topic, CircleHealthImages image) {
        this.owner = owner;
        this.topic = topic;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity,
            HealthCirclePicViewActivity.class);
        // The tag must be a HashMap set when the row was bound; a null tag makes the get calls
        // below throw NullPointerException.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> ss = (HashMap<String, Object>) view.getTag();
        intent.putExtra("topicId", (Serializable) ss.get("topicId"));
        intent.putExtra("uid", (Serializable) ss.get("uid"));
        intent.putExtra("imageId", (Serializable) ss.get("imageId"));
        // The send time is not read from the tag; it is parsed from the topic's content field.
        intent.putExtra("sendTime", DateFormatUtils.parseDateTime(topic.content));
        // The tag stores this value under the key type, but the extra is named circleType.
        intent.putExtra("circleType", (Serializable) ss.get("type"));
        intent.putExtra("thumbnailPath", image.thumbnailPath);
        owner.activity.startActivity(intent);
    }
}
