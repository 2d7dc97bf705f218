/*
 * On any touch of the comment field, shows the soft keyboard and schedules a ShowInputTask 90 ms
 * later to post message 2 to the activity handler.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class ShowInputTouchListener implements View.OnTouchListener {
	final HealthCircleActivity activity;

    ShowInputTouchListener(final HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.showSoftInputMethod(activity.commentET);
        ShowInputTask runnable = new ShowInputTask(this);
        (new Timer()).schedule(runnable, 90L);
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
