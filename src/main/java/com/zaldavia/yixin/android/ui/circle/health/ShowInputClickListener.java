/*
 * Hides the soft keyboard for the comment field, then after 90 ms a HideInputTask posts message 1
 * to the activity handler; each click starts a new Timer.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

import java.util.Timer;

final class ShowInputClickListener implements View.OnClickListener {
	final HealthCircleActivity activity;

    ShowInputClickListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

	public final void onClick(View view) {
		activity.hideSoftInputMethod(activity.commentET);
        HideInputTask hideTask = new HideInputTask(this);
        (new Timer()).schedule(hideTask, 90L);
	}
}
