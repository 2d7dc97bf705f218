/*
 * Receives the union's service list, appends it to listServerData, logs it through DebugLog.error
 * and refreshes serverAdatper. The progress dialog closes first, whether or not a result came.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.List;

final class UnionServerLoadCallback implements SimpleCallback {

    UnionServerLoadCallback(UserExpertUnionActivity userexpertunionactivity) {
        activity = userexpertunionactivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        activity.closeProgressDialog();
        if(obj != null) {
            List list = (List)obj;
            if(list != null) {
                // Items are appended; the list is not cleared here.
                activity.listServerData.addAll(list);
                DebugLog.error(UserExpertUnionActivity.class.getName(), (new StringBuilder("getUserExpertUnionServers=")).append(list.toString()).toString());
            }
            // The adapter is refreshed only when a non-null result arrived.
            activity.serverAdatper.notifyDataSetChanged();
        }
    }

    final UserExpertUnionActivity activity;
}
