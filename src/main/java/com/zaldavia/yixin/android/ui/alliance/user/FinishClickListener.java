/*
 * Closes the pay screen when the clicked view is pressed.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final UserPayServiceActivity activity;

    FinishClickListener(UserPayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
