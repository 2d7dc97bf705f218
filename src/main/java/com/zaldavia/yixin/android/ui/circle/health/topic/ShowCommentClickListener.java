/*
 * On a click of the comment arrow, opens the add-comment input for this post, passing commentCount
 * as the post id and topicId as the author uid.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.utility.DebugLog;

final class ShowCommentClickListener implements View.OnClickListener {
	final CircleContentAdapter adapter;
    private final PostDetail post;

    ShowCommentClickListener(final CircleContentAdapter circleContentAdapter, final PostDetail post) {
        adapter = circleContentAdapter;
        this.post = post;
    }

    public final void onClick(View v) {
        DebugLog.debug("Test", "topic id=" + post.commentCount);
        adapter.activity.showUserAddComment(post.commentCount,
                post.topicId);
    }
}
