/*
 * On a player error, clears isPlaying and immediately calls play() again; it returns false, so the
 * error is not reported as handled.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;

class DocDetailsErrorListener implements MediaPlayer.OnErrorListener {
	final SkyDocDetailsActivity activity;

	DocDetailsErrorListener(SkyDocDetailsActivity skydocdetailsactivity) {
		super();
		activity = skydocdetailsactivity;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		activity.isPlaying = false;
		activity.play();
		return false;
	}
}
