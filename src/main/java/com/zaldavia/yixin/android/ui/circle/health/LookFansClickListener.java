/*
 * Click handler that opens the LookDoctorCircleFans screen from the health circle activity,
 * passing no extras.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;

final class LookFansClickListener implements View.OnClickListener {
	final HealthCircleActivity activity;

    LookFansClickListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

    public final void onClick(View view) {
    activity.startActivity(new Intent(activity, LookDoctorCircleFans.class));
    }
}
