/*
 * Handles a click on the dialog, whichever button was pressed. With a network connection and a
 * non-empty orderID, it shows an empty progress dialog and asks the engine to cancel the order;
 * otherwise nothing happens.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class OrderCancelDialogListener implements DialogInterface.OnClickListener {
    final UserExpertGroupOrderDetailsActivity activity;

    OrderCancelDialogListener(UserExpertGroupOrderDetailsActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (CommonUtils.checkNetworkAvailable()) {
            if (!TextUtils.isEmpty(activity.orderID)) {
                activity.showProgressDialog("", "");
                AppContext.engine.cancelUserOrder(activity.orderID);
            }
        }
    }
}
