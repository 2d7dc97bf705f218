/*
 * When tapped, toggles full screen on the controller, then shows the controller with the 3000
 * argument the other buttons use.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

final class VideoVisibilityClickListener implements View.OnClickListener
{
    final VideoControllerView view;
    
    VideoVisibilityClickListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        this.view.toggleFullScreen();
        this.view.show(3000);
    }
}
