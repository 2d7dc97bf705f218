/*
 * Seeks the video only when the user releases the seek bar; dragging itself does nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.SeekBar;

class DocSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SkyDocDepartNewBaseActivity activity;

	DocSeekBarListener(SkyDocDepartNewBaseActivity skydocdepartnewbaseactivity) {
		super();
		activity = skydocdepartnewbaseactivity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Progress counts as a percent of duration/100, rounded down: 200,000 ms gives 2,000 per
		// step, so 40 seeks to 80,000. There is no seek unless the video is playing.
		int progress = seekBar.getProgress() * (activity.video_vv.getDuration() / 100);
		if (activity.video_vv != null && activity.video_vv.isPlaying()) {
			activity.video_vv.seekTo(progress);
		}
	}

}
