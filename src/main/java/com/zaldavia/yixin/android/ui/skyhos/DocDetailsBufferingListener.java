/*
 * Updates the video progress bar on each buffering callback: primary progress comes from the
 * playback position, secondary from the buffered percent.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;

class DocDetailsBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final SkyDocDetailsActivity activity;

	DocDetailsBufferingListener(SkyDocDetailsActivity skydocdetailsactivity) {
		super();
		activity = skydocdetailsactivity;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		int currentPostion = activity.video_vv.getCurrentPosition();
		int totalDuration = activity.video_vv.getDuration();
		if (totalDuration != 0) {
			// E.g. 30,000 of 120,000 ms gives 25; the zero check avoids division by zero.
			int rate = currentPostion * 100 / totalDuration;
			activity.paly_pb.setProgress(rate);
		}
		activity.paly_pb.setSecondaryProgress(percent);
	}
}
