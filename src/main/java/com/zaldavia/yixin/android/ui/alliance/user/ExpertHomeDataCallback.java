/*
 * Receives the outcome of the expert home data request: a non-null result is stored on the
 * activity and drives the view setup, while onComplete shows a network-error toast string.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeResult;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class ExpertHomeDataCallback implements SimpleCallback {
    final UserExpertHomeActivity activity;

    ExpertHomeDataCallback(UserExpertHomeActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onResult(Object result) {
        // The progress dialog is closed before the null check, so it goes away even when no result
        // came back.
        activity.closeProgressDialog();
        if (result != null) {
            // Stored on the activity before the view setup call, and logged at error level.
            activity.resultUserExpert = (ExpertHomeResult) result;
            DebugLog.error(UserExpertHomeActivity.class.getName(),
                    activity.resultUserExpert.toString());
            activity.startInitDataViewByData();
        }
    }

    @Override
    public final void onComplete() {
        CommonUtils.showGlobalToast(activity.getResources().getString(
                R.string.expert_home_network_error));

    }
}
