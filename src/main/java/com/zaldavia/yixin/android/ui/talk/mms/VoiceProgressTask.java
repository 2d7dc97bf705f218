/*
 * Polls the VoicePlayer for its owning voice row and reposts itself every 200 ms on the row's
 * handler while that row's message is the one playing. When the position reaches the duration, it
 * stops the player, cancels itself and resets the row to idle. If the player is on another
 * message, it only resets the row's icon, playing flag and progress bar and does not repost.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

final class VoiceProgressTask implements Runnable {
	final VoiceTalkViewHolder owner;
	VoiceProgressTask(VoiceTalkViewHolder owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if(owner.message.msgSerialNum.equals(owner.voicePlayer.getCurrentTitle())) {
			owner.duration = (int) owner.voicePlayer.getDuration();
			owner.position = owner.voicePlayer.getCurrentPosition();
			owner.progressLayout.setMaxProgress(owner.duration);
			if (owner.position < owner.duration) {
				owner.progressLayout.sendProgressMessage(owner.position);
				owner.handler.postDelayed(owner.progressTask, 200);
			} else {
				owner.voicePlayer.stopVoiceMessage();
				owner.handler.removeCallbacks(owner.progressTask);
				owner.progressLayout.sendProgressMessage(0);
				owner.position = 0;
				owner.playing = false;
				owner.playIcon.setImageDrawable(owner.idleDrawable);
			}
		} else {
			owner.playIcon.setImageDrawable(owner.idleDrawable);
			owner.playing = false;
			owner.progressLayout.sendProgressMessage(0);
		}
	}
}
