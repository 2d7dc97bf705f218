/*
 * Long-press handler for a topic image. It offers a single report entry, which
 * TopicImageMenuListener handles with the same topic and image.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class TopicImageLongClickListener implements View.OnLongClickListener{

    final CircleContentAdapter owner;
    private final PostDetail topic;
    private final CircleHealthImages image;

    TopicImageLongClickListener(CircleContentAdapter owner, PostDetail topic, CircleHealthImages image) {
        this.owner = owner;
        this.topic = topic;
        this.image = image;
    }

    @Override
    public boolean onLongClick(View view) {
        // Unlike the text long-click listeners, it leaves owner.longPressed unchanged.
        ListDialogBuilder dialog = new ListDialogBuilder(owner.activity);
        dialog.setTitle(owner.activity.getString(R.string.hint));
        dialog.setItems(
                new String[] { AppContext.context.getString(R.string.report) },
                new TopicImageMenuListener(this, topic, image));
        dialog.create().show();
        // Returning true keeps the press from also being handled as a click.
        return true;
    }
}
