/*
 * On a click of the resend footer, hides the footer view at once and asks the activity to resend
 * the post identified by commentCount under the current circle type.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.entity.PostDetail;

final class ResendClickListener implements View.OnClickListener {
	final CircleContentAdapter adapter;
    private final PostDetail post;

    ResendClickListener(final CircleContentAdapter circleContentAdapter, final PostDetail post) {
        adapter = circleContentAdapter;
        this.post = post;
    }

    public final void onClick(View v) {
        v.setVisibility(View.GONE);
        adapter.activity.reSendContent(post.commentCount, adapter.activity.type);
    }
}
