/*
 * Sends the status query from RoleRegExActivity's submit button. With a network available and the
 * first page shown, it shows a progress dialog and then calls
 * AppContext.engine.getHealthManagerState.
 */
package com.zaldavia.yixin.android.ui.skyhos.role.reg;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SubmitClickListener implements View.OnClickListener {
    final RoleRegExActivity activity;

    SubmitClickListener(RoleRegExActivity roleRegExActivity) {
        this.activity = roleRegExActivity;
    }

    @Override
    public final void onClick(View v) {
        boolean checkNetWorkResult = CommonUtils.checkNetworkAvailable();
        // Without a network the click returns with no progress dialog and no request.
        if (!checkNetWorkResult) {
            return;
        }

        switch (activity.mCurrSelIndex) {
        case 0:
            // 第一个页面
            activity.showProgressDialog(activity.getString(R.string.reg_pls_wait), activity.getString(R.string.homedoc_loading_content));
            AppContext.engine.getHealthManagerState();

            break;
        // On any page other than index 0 the click does nothing.
        default:
            break;
        }
    }
}
