/*
 * Jumps the player 15000 ahead of its current position, refreshes the progress display and shows
 * the controller with 3000; with no player, it does nothing.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

final class VideoForwardClickListener implements View.OnClickListener
{
    final VideoControllerView view;
    
    VideoForwardClickListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.view.player == null) {
            return;
        }
        this.view.player.seekTo(this.view.player.getCurrentPosition() + 15000);
        this.view.updateProgress();
        this.view.show(3000);
    }
}
