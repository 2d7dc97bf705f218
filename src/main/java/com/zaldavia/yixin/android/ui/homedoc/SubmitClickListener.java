/*
 * Starts the submit step. Nothing happens when the network check fails; otherwise a waiting dialog
 * is shown and the engine is asked for the health manager state.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 提交按钮的单击侦听处理
 * 
 *
 */
final class SubmitClickListener implements View.OnClickListener {
    final HrepVerifySubmitPicsActivityEx activity;

    SubmitClickListener(HrepVerifySubmitPicsActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Returns before any dialog is shown, so an offline click leaves the screen unchanged.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        
        // The dialog is raised before the engine call, so it is already up while the request runs.
        activity.showProgressDialog(activity.getString(R.string.hint), activity.getString(R.string.msg_login_wait_amoment));
        AppContext.engine.getHealthManagerState();
    }
}
