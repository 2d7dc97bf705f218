/*
 * Confirms deletion of a topic. Each entry in the activity's circleList whose commentCount equals
 * the given id is deleted through the engine when its version is "2", or through mCircleManager
 * otherwise. The entry is then dropped from the list and the ccli adapter is refreshed.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.system.AppContext;

final class DeleteCircleClickListener implements DialogInterface.OnClickListener {
    final HealthCircleActivity activity;

    private final int circleId;
    private final int userId;

    DeleteCircleClickListener(HealthCircleActivity healthCircleActivity, int cid,
            int uid) {
        activity = healthCircleActivity;
        circleId = cid;
        userId = uid;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Here commentCount serves as the topic identifier that circleId is matched against.
        for (int i = 0; i < activity.circleList.size(); i++) {
            if (((PostDetail) activity.circleList.get(i)).commentCount == circleId) {

                // 版本为 "2" 的话题交给 engine 删除，其余由 mCircleManager 删除
                if (((PostDetail) activity.circleList.get(i)).version
                        .equals("2")) {
                    AppContext.engine.deleteCircleTopic(userId, circleId);
                }
                else {
                    activity.mCircleManager.deleteComment(circleId, userId);
                }
                // The local list and adapter are updated right after the delete call, without
                // waiting for any result from it.
                activity.circleList.remove(i);
                activity.ccli.notifyDataSetChanged();
            }
        }
    }

}
