/*
 * Receives the expert-union member result and stores it as the activity's docExpert. It appends
 * doctors to ListDocData in display order and refreshes memberAdapter. The order is the chief
 * doctor (when present and its uid differs from the own doctor's), then the own doctor, then the
 * other doctors when that list is non-null. Entries are appended, so each call adds to what
 * ListDocData already holds.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDoctors;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;
import com.zaldavia.yixin.android.utility.DebugLog;

final class MemberListLoadCallback implements SimpleCallback {

    MemberListLoadCallback(UserExpertUnionActivity userexpertunionactivity) {
        activity = userexpertunionactivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        // Closes the progress dialog before the null check, so it closes even when no result
        // arrives.
        activity.closeProgressDialog();
        if(obj != null) {
            activity.docExpert = (ExpertDoctors)obj;
            if(activity.docExpert != null && activity.docExpert.getOtherDoctors() != null) {
                ExpertDocItem expertdociteme = activity.docExpert.getOwnDoctor();
                ExpertDocItem expertdocitem1 = activity.docExpert.getChiefDoctor();
                // list the chief doctor first unless it is the user's own doctor
                if(expertdocitem1 != null && !expertdocitem1.getUid().equals(expertdociteme.getUid()))
                    activity.ListDocData.add(expertdocitem1);
                activity.ListDocData.add(activity.docExpert.getOwnDoctor());
                activity.ListDocData.addAll(activity.docExpert.getOtherDoctors());
            } else {
                ExpertDocItem expertdocitem = activity.docExpert.getOwnDoctor();
                ExpertDocItem expertdocitem2 = activity.docExpert.getChiefDoctor();
                if(expertdocitem2 != null && !expertdocitem2.getUid().equals(expertdocitem.getUid()))
                    activity.ListDocData.add(expertdocitem2);
                activity.ListDocData.add(expertdocitem);
            }
            // The whole result is logged through DebugLog.error using its toString.
            if(activity.docExpert != null)
                DebugLog.error(UserExpertUnionActivity.class.getName(), (new StringBuilder("getUserExpertUnionMembers=")).append(activity.docExpert.toString()).toString());
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    final UserExpertUnionActivity activity;
}
