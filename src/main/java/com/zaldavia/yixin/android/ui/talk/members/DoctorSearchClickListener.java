/*
 * Search button handler that schedules query code 2, which filters doctors by the search box text
 * or reloads them all when the box is empty.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;

final class DoctorSearchClickListener implements View.OnClickListener {
    final SelectMyDoctorsActivity activity;

    DoctorSearchClickListener(SelectMyDoctorsActivity selectmydoctorsactivity) {
        activity = selectmydoctorsactivity;
    }

    public final void onClick(View view) {
        activity.startQuery(2);
    }
}
