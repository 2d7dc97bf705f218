/*
 * Forwards a view click to the verify activity's verifyPinCode, with no checks of its own.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegisterVerifyPinListener implements View.OnClickListener {

    final RegisterVerifyActivity activity;

    RegisterVerifyPinListener(RegisterVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.verifyPinCode();
    }
}
