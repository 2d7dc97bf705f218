/*
 * Confirms deletion of one comment. It finds the first topic in circleList whose commentCount
 * matches, removes the first comment in it whose msgId matches, and refreshes the ccli adapter. It
 * then asks the engine to delete the discussion entry.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.ArrayList;

final class DeleteCommentClickListener implements DialogInterface.OnClickListener {
    final HealthCircleActivity activity;

    private final int commentId;
    private final int circleId;
    private final int userId;

    /**
     * Arguments arrive as topic id, comment id, user id. This differs from the field order, so
     * callers must keep it.
     */
    DeleteCommentClickListener(HealthCircleActivity healthCircleActivity, int cid,
            int commentId2, int uid) {
        activity = healthCircleActivity;
        circleId = cid;
        commentId = commentId2;
        userId = uid;
    }

    public final void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < activity.circleList.size(); i++) {
            if (((PostDetail) activity.circleList.get(i)).commentCount == circleId) {
                ArrayList messageList = ((PostDetail) activity.circleList.get(i)).comments;
                if (messageList != null) {
                    for (int j = 0; j < messageList.size(); j++) {
                        if (((NotifyMessage) messageList.get(j)).msgId == commentId) {
                            messageList.remove(j);
                            activity.ccli.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Stops after the first matching topic, whether or not a matching comment was
                // found in it.
                break;
            }
        }
        // Runs even when no local topic or comment matched, so the engine delete does not depend
        // on the list contents.
        AppContext.engine.deleteCircleTopicDiscuss(userId, circleId, commentId);
    }

}
