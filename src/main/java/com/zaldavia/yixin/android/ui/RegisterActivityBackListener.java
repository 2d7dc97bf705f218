/*
 * Forwards a view click to the register activity's myfinish, which handles the exit.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegisterActivityBackListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterActivityBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.myfinish();
    }
}
