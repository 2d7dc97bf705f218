package com.zaldavia.yixin.android.ui.setting.myaccount;

import android.view.View;

/**
 * Forwards every click to the ChangePWDActivity it was built with by calling doChangePWD. It never
 * checks which view was clicked.
 */
final class ChangePWDClickListener implements View.OnClickListener {
    final ChangePWDActivity activity;

    ChangePWDClickListener(
        final ChangePWDActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
        final View view
    ) {
        this.activity.doChangePWD();
    }
}
