/*
 * On a player error, clears isPlaying and calls play() straight away to retry; returning false
 * does not mark the error as handled.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.media.MediaPlayer;

class DocPlayerErrorListener implements MediaPlayer.OnErrorListener {
	final SkyDocDepartNewBaseActivity activity;

	DocPlayerErrorListener(SkyDocDepartNewBaseActivity skydocdepartnewbaseactivity) {
		super();
		activity = skydocdepartnewbaseactivity;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		activity.isPlaying = false;
		activity.play();
		return false;
	}
}
