/*
 * Toggles playback on each touch-down on the video via pauseOrPlaying. It returns true, consuming
 * every touch event, so other handlers on that view never see them.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.MotionEvent;
import android.view.View;

class DocDetailsTouchListener implements View.OnTouchListener {
	final SkyDocDetailsActivity activity;

	DocDetailsTouchListener(SkyDocDetailsActivity skydocdetailsactivity) {
		super();
		activity = skydocdetailsactivity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.pauseOrPlaying();
			break;
		}
		return true;
	}
}
