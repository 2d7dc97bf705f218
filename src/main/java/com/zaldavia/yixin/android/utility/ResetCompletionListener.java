/*
 * When playback completes, restores the owner's audio mode and clears its current title; on the
 * device model "5860A" it first sleeps three seconds on the callback's thread.
 */
package com.zaldavia.yixin.android.utility;

import android.media.MediaPlayer;

/**
 * 媒体资源播放完毕监听类
 * 
 */
final class ResetCompletionListener implements MediaPlayer.OnCompletionListener {

	final VoicePlayer owner;

	ResetCompletionListener(VoicePlayer v) {
		owner = v;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if ("5860A".equalsIgnoreCase(VersionUtils.getDeviceModel())) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		owner.restoreAudioMode();
		owner.currentTitle = null;
	}
}
