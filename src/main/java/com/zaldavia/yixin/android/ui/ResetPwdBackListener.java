/*
 * Forwards a view click to the reset password activity's myfinish, which handles the exit.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class ResetPwdBackListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    ResetPwdBackListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.myfinish();
    }
}
