/*
 * Moves the player 5000 back from its current position, refreshes progress and shows the
 * controller; the target goes to seekTo as computed, so at 3000 it requests -2000.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

final class VideoRewindClickListener implements View.OnClickListener
{
    final VideoControllerView view;
    
    VideoRewindClickListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.view.player == null) {
            return;
        }
        this.view.player.seekTo(this.view.player.getCurrentPosition() - 5000);
        this.view.updateProgress();
        this.view.show(3000);
    }
}
