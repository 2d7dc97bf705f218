/*
 * Forwards a view click to doRegister on the second registration step activity, with no checks of
 * its own.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegisterDocSecRegisterListener implements View.OnClickListener {

    final RegisterDocSecActivity activity;

    RegisterDocSecRegisterListener(RegisterDocSecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.doRegister();
    }
}
