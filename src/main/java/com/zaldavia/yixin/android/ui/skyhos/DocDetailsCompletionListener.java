/*
 * At the end of playback, clears isPlaying, rewinds the video to 0 and shows the play button
 * again, so the next tap restarts from the start.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;
import android.view.View;

class DocDetailsCompletionListener implements MediaPlayer.OnCompletionListener {
	final SkyDocDetailsActivity activity;

	DocDetailsCompletionListener(SkyDocDetailsActivity skydocdetailsactivity) {
		super();
		activity = skydocdetailsactivity;
	}

	public final void onCompletion(MediaPlayer mp) {
		activity.isPlaying = false;
		activity.video_vv.seekTo(0);
		activity.play_btn.setVisibility(View.VISIBLE);
	}
}
