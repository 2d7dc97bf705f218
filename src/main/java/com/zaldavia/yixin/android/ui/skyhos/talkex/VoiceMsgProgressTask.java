/*
 * Advances a playing voice message's progress bar, reposting itself on the holder's handler every
 * 200 ms while the shared player stays on this message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

final class VoiceMsgProgressTask implements Runnable {
	final VoiceMsgViewHolder owner;

	VoiceMsgProgressTask(VoiceMsgViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// When the player's current title names another message, the row resets to idle and the
		// task is not reposted.
		if (!owner.msg.msgSerialNum.equals(owner.player.getCurrentTitle())) {
			owner.playIcon.setImageDrawable(owner.idleDrawable);
			owner.playing = false;
			owner.progressBar.sendProgressMessage(0);
			return;
		}

		owner.duration = (int) owner.player.getDuration();
		owner.playPosition = owner.player.getCurrentPosition();
		// ==============================//
		owner.progressBar.setMaxProgress(owner.duration);
		// For example, with duration 5000 and position 4800 the bar advances and the task
		// reschedules. Once position reaches 5000, playback stops and the row resets.
		if (owner.playPosition < owner.duration) {
			owner.progressBar.sendProgressMessage(owner.playPosition);
			// 200毫秒后刷新进度
			owner.handler.postDelayed(owner.progressTicker, 200L);
		} else {
			owner.player.stopVoiceMessage();
			owner.handler.removeCallbacks(owner.progressTicker);
			owner.progressBar.sendProgressMessage(0);
			owner.playPosition = 0;
			owner.playing = false;
			owner.playIcon.setImageDrawable(owner.idleDrawable);
		}
	}
}
