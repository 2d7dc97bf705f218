/*
 * Validates the pay password typed into a dialog and, if it passes, starts the health payment for
 * the activity's order. The request carries the order id, a K-coin flag, the password and the
 * user's remark.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PayPasswordConfirmListener implements DialogInterface.OnClickListener {

    private final EditText            input;
    final UserPayServiceActivity activity;

    PayPasswordConfirmListener(UserPayServiceActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String inputStr = input.getText().toString();
        // Checks run in order. An empty entry and an entry shorter than 6 characters each only
        // show a toast, and no request is sent.
        if (TextUtils.isEmpty(inputStr)) {
            CommonUtils.showGlobalToast("请输入支付密码");
        } else {
            if (inputStr.length() < 6) {
                CommonUtils.showGlobalToast("请输入6位以上支付密码");
            } else {
                // When no network is available nothing happens, with no toast and no progress
                // dialog.
                if (CommonUtils.checkNetworkAvailable()) {
                    // The progress dialog is shown before the request is started.
                    activity.showProgressDialog(activity.getString(R.string.str_wait),
                            activity.getString(R.string.str_get_the_data));
                    String remarks = activity.userRemark.getText().toString();
                    // The second argument is "1" when the K-coin toggle left isUserKB true, and
                    // "0" otherwise.
                    if (activity.isUserKB) {
                        AppContext.engine.healthPay(activity.orderID, "1", inputStr, remarks);
                    } else {
                        AppContext.engine.healthPay(activity.orderID, "0", inputStr, remarks);
                    }
                }
            }
        }
    }
}
