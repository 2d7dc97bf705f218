/*
 * Polling step for a voice row's progress bar: while the shared player is on the row's message it
 * updates the bar and reposts itself every 200 ms, stops playback once the position reaches the
 * duration, and resets the row if the player has moved on.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

final class VoiceProgressTask implements Runnable {
		
		final TalkVoiceHolder holder;
		
		VoiceProgressTask(TalkVoiceHolder voiceHolder) {
			this.holder = voiceHolder;
		}

		@Override
		public final void run() {
			if (this.holder.message.msgSerialNum.equals(this.holder.voicePlayer.getCurrentTitle())) {
				this.holder.duration = (int) this.holder.voicePlayer.getDuration();
				this.holder.playPosition = this.holder.voicePlayer.getCurrentPosition();
				this.holder.progressLayout.setMaxProgress(this.holder.duration);
				// With duration 5000 and position 4800 the bar moves and another poll follows; at
				// position 5000 the else branch stops and resets.
				if (this.holder.playPosition < this.holder.duration) {
					this.holder.progressLayout.sendProgressMessage(this.holder.playPosition);
					this.holder.handler.postDelayed(this.holder.progressTask, 200);
				} else {
					this.holder.voicePlayer.stopVoiceMessage();
					this.holder.handler.removeCallbacks(this.holder.progressTask);
					this.holder.progressLayout.sendProgressMessage(0);
					this.holder.playPosition = 0;
					this.holder.playing = false;
					this.holder.playIcon.setImageDrawable(this.holder.idleIcon);
				}
			} else {
				this.holder.playIcon.setImageDrawable(this.holder.idleIcon);
				this.holder.playing = false;
				this.holder.progressLayout.sendProgressMessage(0);
			}
		}
	}
