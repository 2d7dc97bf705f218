/*
 * Forwards a tap to the activity's deleteRecords method and has no logic of its own.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;

final class DeleteRecordsClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    DeleteRecordsClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.deleteRecords();
    }
}
