/*
 * Forwards a view click to myfinish on the registration main activity, which handles the exit.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegistMainBackListener implements View.OnClickListener {

    final RegistMainActivity activity;

    RegistMainBackListener(RegistMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.myfinish();
    }
}
