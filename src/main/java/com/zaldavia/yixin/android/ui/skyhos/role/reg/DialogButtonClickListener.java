/*
 * Carries out the user's button choice in the status dialog built by
 * RoleRegExActivity.creatDialog. The dialogType given at construction picks the action: close the
 * dialog, show progress and call AppContext.engine.cleanHealthManagerInfo, or open
 * HrepVerifySubmitPicsActivityEx.
 */
package com.zaldavia.yixin.android.ui.skyhos.role.reg;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.homedoc.HrepVerifySubmitPicsActivityEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * Handles the button built by creatDialog (return for statuses 0 and 1, confirm for 2 and 4);
 * dialogType is the status the dialog was built for.
 */
final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    private final int dialogType;
    final RoleRegExActivity activity;

    DialogButtonClickListener(RoleRegExActivity roleRegExActivity, int dialogType) {
        this.activity = roleRegExActivity;
        this.dialogType = dialogType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (dialogType) {
        // Statuses 0 and 1 only close the dialog and start no request.
        case 0:
            // 正在审核中
            dialog.dismiss();
            break;
        case 1:
            // 通过
            dialog.dismiss();
            break;
        case 2:
            // 未通过，重新申请
            boolean checkResult = CommonUtils.checkNetworkAvailable();
            // Without a network nothing is shown or requested. Otherwise the progress dialog is
            // shown first, so it is already visible when the engine call starts.
            if (checkResult) {
                activity.showProgressDialog(activity.getString(R.string.reg_pls_wait),
                        activity.getString(R.string.homedoc_loading_content));
                AppContext.engine.cleanHealthManagerInfo();
            }
            break;
        case 4:
            // 资料不完整，继续完善资料
            Intent intent = new Intent(activity, HrepVerifySubmitPicsActivityEx.class);
            activity.startActivity(intent);
            break;
        // Any other dialogType ignores the click.
        default:
            break;
        }
    }
}
