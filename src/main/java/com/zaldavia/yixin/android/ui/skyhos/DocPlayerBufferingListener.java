/*
 * Updates the video progress bar on each buffering callback, using the playback position and the
 * buffered percent.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;

class DocPlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final SkyDocDepartNewBaseActivity activity;

	DocPlayerBufferingListener(SkyDocDepartNewBaseActivity skydocdepartnewbaseactivity) {
		super();
		activity = skydocdepartnewbaseactivity;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		int currentPostion = activity.video_vv.getCurrentPosition();
		int totalDuration = activity.video_vv.getDuration();
		// E.g. 45,000 of 90,000 ms gives 50; a zero or negative duration gives 0 instead of
		// dividing.
		int rate = totalDuration > 0 ? currentPostion * 100 / totalDuration : 0;
		activity.paly_pb.setProgress(rate);
		activity.paly_pb.setSecondaryProgress(percent);
	}
}
