/*
 * Handles a tap on one rendered comment. The user's own comment, matched by the sender uid kept in
 * timestamp, goes to delTopicComment with the circle type, subType and type. Anyone else's comment
 * opens the add-comment input aimed at that sender on this post.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PostDetail;

final class CommentClickListener implements View.OnClickListener {
	final CircleContentAdapter adapter;
    private final PostDetail post;

    CommentClickListener(final CircleContentAdapter circleContentAdapter, final PostDetail post) {
        adapter = circleContentAdapter;
        this.post = post;
    }

    public final void onClick(View v) {
        NotifyMessage nm = (NotifyMessage) v.getTag();
        if (nm.timestamp == adapter.activity.myInfo.uid)
            adapter.activity.delTopicComment(adapter.activity.type,
                    nm.subType, nm.type);
        else
            adapter.activity.showUserAddComment(post.commentCount,
                    nm.timestamp, nm.sender);
    }
}
