/*
 * Long-press handler for a topic's text. It flags the long press on the adapter, then shows a menu
 * whose entries and handler depend on whether the topic's topicId equals the signed-in user's uid.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;

final class TopicContentLongClickListener implements View.OnLongClickListener{

    final CircleContentAdapter owner;
    private final PostDetail topic;
    private final CollapsibleTextView textView;

    TopicContentLongClickListener(CircleContentAdapter owner, PostDetail topic, CollapsibleTextView textView) {
        this.owner = owner;
        this.topic = topic;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {

        // This is set before the dialog appears, so the touch filters consume the release that
        // ends this press.
        owner.longPressed = true;
        ListDialogBuilder dialog = new ListDialogBuilder(owner.activity);
        dialog.setTitle(owner.activity.getString(R.string.hint));
        // When the ids differ the menu is copy, transpond, report, and this order must match
        // TopicContentMenuListener's switch.
        if (topic.topicId != owner.activity.myInfo.uid) {
            dialog.setItems(new String[] { AppContext.context.getString(R.string.copy),
                    AppContext.context.getString(R.string.transpond),
                    AppContext.context.getString(R.string.report) },
                    new TopicContentMenuListener(this, textView, topic));
        } else {
            // When they match, transpond is dropped, so report moves to position 1, as
            // TopicSelfMenuListener expects.
            dialog.setItems(new String[] { AppContext.context.getString(R.string.copy),
                    AppContext.context.getString(R.string.report) },
                    new TopicSelfMenuListener(this, textView, topic));
        }
        dialog.create().show();
        // Returning true marks the long click as handled, so it is not also treated as a click.
        return true;
    }
}
