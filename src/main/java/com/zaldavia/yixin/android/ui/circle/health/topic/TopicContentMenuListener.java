/*
 * Acts on the three-entry menu shown when the topic's topicId differs from the user's uid. Each
 * position is routed to the adapter or its activity through the parent long-click listener.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

final class TopicContentMenuListener implements AdapterView.OnItemClickListener{

    final TopicContentLongClickListener parent;
    private final CollapsibleTextView textView;
    private final PostDetail topic;

    TopicContentMenuListener(TopicContentLongClickListener parent, CollapsibleTextView textView, PostDetail topic) {
        this.parent = parent;
        this.textView = textView;
        this.topic = topic;
    }

    @Override
    public void onItemClick(AdapterView a, View v, int position, long id) {
        // Positions follow the label array: 0 is copy, 1 is transpond, which forwards the whole
        // topic, and 2 is report. Report calls collectText with the topicId, the time parsed from
        // the content field and displayText as a string.
        switch (position) {
            case 0:
                parent.owner.copyText(textView);
                break;
            case 1:
                parent.owner.activity.transpond(topic);
                break;
            case 2:
                parent.owner.activity.collectText(topic.topicId, DateFormatUtils.parseDateTime(topic.content), String.valueOf(topic.displayText));
                break;
            default:
        }
    }
}
