/*
 * Error handler for a VoicePlayer's MediaPlayer, and it restores the audio mode first. If the
 * media server dies, it swaps in a fresh player that holds a partial wake lock and reports the
 * error as handled. Any other error is logged and returns false, which makes MediaPlayer call the
 * completion listener.
 */
package com.zaldavia.yixin.android.utility;

import android.media.MediaPlayer;
import android.os.PowerManager;

import com.zaldavia.yixin.android.system.AppContext;

//用于捕获当无法初始化MediaPlayer或者底层播发发生错误时
final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final VoicePlayer owner;

	PlaybackErrorListener(VoicePlayer vtp) {
		owner = vtp;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		owner.restoreAudioMode();
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			DebugLog.error("MultiPlayer", "Error: MEDIA_ERROR_SERVER_DIED");
			owner.isPrepared = false;
			owner.mediaPlayer.release();
			owner.mediaPlayer = new MediaPlayer();
			owner.mediaPlayer.setWakeMode(AppContext.context,
					PowerManager.PARTIAL_WAKE_LOCK);
			return true;
		default:
			DebugLog.error("MultiPlayer", "Error: " + what + "," + extra);
			break;
		}

		return false;
	}
}
