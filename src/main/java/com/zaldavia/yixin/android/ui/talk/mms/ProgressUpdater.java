/*
 * Runnable that drives a voice row's progress bar: while the player is on this row's message it
 * copies duration and position into the holder, updates the bar and reposts itself every 200 ms.
 * At the end, or once another message holds the player, it resets the bar and icon and marks the
 * row stopped.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

final class ProgressUpdater implements Runnable {

    final VoiceMsgViewHolder voiceItem;

    ProgressUpdater(VoiceMsgViewHolder voiceItem) {
        this.voiceItem = voiceItem;
    }

    @Override
    public final void run() {
        if (voiceItem.msg.msgSerialNum.equals(voiceItem.voicePlayer.getCurrentTitle())) {
            voiceItem.playDuration = (int) voiceItem.voicePlayer.getDuration();
            voiceItem.playProgress = voiceItem.voicePlayer.getCurrentPosition();
            voiceItem.progressLayout.setMaxProgress(voiceItem.playDuration);
            // Example: duration 5000 and position 4800 posts another tick; at 5000 the player is
            // stopped and the loop cancelled.
            if (voiceItem.playProgress < voiceItem.playDuration) {
                voiceItem.progressLayout.sendProgressMessage(voiceItem.playProgress);
                voiceItem.handler.postDelayed(voiceItem.progressUpdater, 200L);
            } else {
                voiceItem.voicePlayer.stopVoiceMessage();
                voiceItem.handler.removeCallbacks(voiceItem.progressUpdater);
                voiceItem.progressLayout.sendProgressMessage(0);
                voiceItem.playProgress = 0;
                voiceItem.playing = false;
                voiceItem.voiceIcon.setImageDrawable(voiceItem.stoppedIcon);
            }
        } else {
            voiceItem.voiceIcon.setImageDrawable(voiceItem.stoppedIcon);
            voiceItem.playing = false;
            voiceItem.progressLayout.sendProgressMessage(0);
        }
    }
}
