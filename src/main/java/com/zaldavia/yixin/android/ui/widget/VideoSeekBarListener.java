/*
 * Connects the seek bar to the player: seeking happens live while the user drags, and the periodic
 * progress message is paused for the drag and restarted after it.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.widget.SeekBar;

final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final VideoControllerView view;
    
    VideoSeekBarListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        this.view.show(3600000);
        this.view.dragging = true;
        // Pending message 2 is removed so progress updates don't move the thumb under the finger.
        this.view.handler.removeMessages(2);
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        if (this.view.player == null || !b) {
            return;
        }
        // Progress is read as thousandths of the duration, computed in long so the product can't
        // overflow int: duration 240000 and progress 250 give 60000.
        final long n2 = (long) this.view.player.getDuration() * n / 1000L;
        this.view.player.seekTo((int)n2);
        if (this.view.timeText != null) {
            this.view.timeText.setText(this.view.formatTime((int)n2));
        }
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        this.view.dragging = false;
        this.view.updateProgress();
        this.view.updatePausePlay();
        this.view.show(3000);
        this.view.handler.sendEmptyMessage(2);
    }
}
