/*
 * Acts on the two-entry menu shown when the topic's topicId equals the user's uid: copy is at
 * position 0 and report at position 1.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

final class TopicSelfMenuListener implements AdapterView.OnItemClickListener{

    final TopicContentLongClickListener parent;
    private final CollapsibleTextView textView;
    private final PostDetail topic;

    TopicSelfMenuListener(TopicContentLongClickListener parent, CollapsibleTextView textView, PostDetail topic) {
        this.parent = parent;
        this.textView = textView;
        this.topic = topic;
    }

    @Override
    public void onItemClick(AdapterView a, View v, int position, long id) {
        switch (position) {
            case 0:
                parent.owner.copyText(textView);
                break;
            case 1:
                // This does the same as position 2 of TopicContentMenuListener. The index is one
                // lower only because this menu has no transpond entry.
                parent.owner.activity.collectText(topic.topicId, DateFormatUtils.parseDateTime(topic.content),
                    String.valueOf(topic.displayText));
                break;
            default:
        }
    }
}
