/*
 * Opens HealthCircleAddContentActivity for a result with request code 1, passing the activity's
 * circle type as the "type" extra; clicks are ignored while CommonUtils.isWithinInterval(5000L)
 * returns true.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class ThrottledAddContentClickListener implements View.OnClickListener {
	final HealthCircleActivity activity;

    ThrottledAddContentClickListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

    public final void onClick(View v) {
        if (!CommonUtils.isWithinInterval(5000L)) {
            Intent intent = new Intent(activity, HealthCircleAddContentActivity.class);
			intent.putExtra("type", activity.type);
            activity.startActivityForResult(intent, 1);
        }
    }
}
