/*
 * Click handler that closes the LifeRemindActivity it was built with by calling finish.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final LifeRemindActivity activity;

    FinishClickListener(LifeRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
