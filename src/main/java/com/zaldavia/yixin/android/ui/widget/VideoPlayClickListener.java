/*
 * Toggles play and pause, then shows the controller with the same 3000 argument the other buttons
 * pass.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

final class VideoPlayClickListener implements View.OnClickListener
{
    final VideoControllerView view;
    
    VideoPlayClickListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        this.view.togglePlayPause();
        this.view.show(3000);
    }
}
