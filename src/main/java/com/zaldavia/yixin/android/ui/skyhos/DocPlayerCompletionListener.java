/*
 * At the end of playback, clears isPlaying, rewinds to position 0 and shows the play button again,
 * so the next play starts from the beginning.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;
import android.view.View;

class DocPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final SkyDocDepartNewBaseActivity activity;

	DocPlayerCompletionListener(SkyDocDepartNewBaseActivity skydocdepartnewbaseactivity) {
		super();
		activity = skydocdepartnewbaseactivity;
	}

	public final void onCompletion(MediaPlayer mp) {
		activity.isPlaying = false;
		activity.video_vv.seekTo(0);
		activity.play_btn.setVisibility(View.VISIBLE);
	}
}
