/*
 * Guards the get-code click. While the activity's too-many-requests flag is set it only shows a
 * toast; otherwise it calls the activity's doRegister.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RegisterVerifyGetCodeListener implements View.OnClickListener {

    final RegisterVerifyActivity activity;

    RegisterVerifyGetCodeListener(RegisterVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mIsGetPincodeMany) {
            CommonUtils.showGlobalToast(this.activity.getString(R.string.can_not_get_code_too_many));
        } else {
            this.activity.doRegister();
        }
    }
}
