/*
 * Seeks the detail screen video from its seek bar, treating progress as a percentage of the
 * duration.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.widget.SeekBar;

class DocDetailsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SkyDocDetailsActivity activity;

	DocDetailsSeekBarListener(SkyDocDetailsActivity skydocdetailsactivity) {
		super();
		activity = skydocdetailsactivity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek here, converting percent progress to a position. Programmatic
		// setProgress calls never seek.
		if (fromUser) {
			activity.video_vv.seekTo(progress * (activity.video_vv.getDuration() / 100));
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Duration is divided by 100 before multiplying: 12,345 ms gives 123 per step, so 50 seeks
		// to 6,150. On release the seek only happens while the video is playing.
		int progress = seekBar.getProgress() * (activity.video_vv.getDuration() / 100);
		if (activity.video_vv != null && activity.video_vv.isPlaying()) {
			activity.video_vv.seekTo(progress);
		}
	}

}
