/*
 * When tapped, asks the controller's player to go back, skipping the call when no player is set,
 * and logs the player reference each time.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

import com.zaldavia.yixin.android.utility.DebugLog;

final class VideoBackClickListener implements View.OnClickListener
{
    final VideoControllerView view;
    
    VideoBackClickListener(final VideoControllerView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.view.player != null) {
            this.view.player.back();
        }
        DebugLog.debug("VideoControllerView", "mPlayer>>>>" + this.view.player);
    }
}
