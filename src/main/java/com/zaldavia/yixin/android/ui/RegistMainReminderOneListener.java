/*
 * Forwards a view click to the registration main activity, asking it to show the reminder dialog
 * with argument 1.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

final class RegistMainReminderOneListener implements View.OnClickListener {

    final RegistMainActivity activity;

    RegistMainReminderOneListener(RegistMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showReminderDialog(1);
    }
}
