/*
 * Receives the group-detail load result. It closes the activity's progress dialog, stores the
 * result as the activity's egGroupDetail, and writes it into both the member and server head
 * views. It then sets the chief doctor on both head views, so the two tabs show the same header.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.ui.alliance.model.EgGroupDetail;
import com.zaldavia.yixin.android.utility.DebugLog;

final class GroupDetailLoadCallback implements SimpleCallback {

    GroupDetailLoadCallback(UserExpertUnionActivity userexpertunionactivity) {
        activity = userexpertunionactivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        // Runs before the null check, so the dialog closes even when no result arrives.
        activity.closeProgressDialog();
        if(obj != null) {
            // Any exception, including a failed cast, is caught and ignored, and the steps after
            // it are skipped.
            try {
                activity.egGroupDetail = (EgGroupDetail)obj;
                activity.setHeadViewData(activity.memberHeadView, activity.egGroupDetail);
                activity.setHeadViewData(activity.serverHeadView, activity.egGroupDetail);
                if(activity.egGroupDetail != null) {
                    DebugLog.error(UserExpertUnionActivity.class.getName(), (new StringBuilder("getUserExpertUnionInfo=")).append(activity.egGroupDetail.toString()).toString());
                    activity.setHeadViewChief(activity.memberHeadView, activity.egGroupDetail.getChiefDoctor());
                    activity.setHeadViewChief(activity.serverHeadView, activity.egGroupDetail.getChiefDoctor());
                }
            } catch(Exception exception) {
            }
        }
    }

    final UserExpertUnionActivity activity;
}
