/*
 * Completion handler tied to one VoicePlayer; on completion it only tests whether that player has
 * a callback set.
 */
package com.zaldavia.yixin.android.utility;

import android.media.MediaPlayer;

/**
 * 通知媒体资源已经播放完毕
 * 
 */
final class NotifyCompletionListener implements MediaPlayer.OnCompletionListener {

	final VoicePlayer owner;

	NotifyCompletionListener(VoicePlayer v) {
		owner = v;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (owner.listener != null) {
			// 回调接口暂无方法
		}
	}
}
