/*
 * Runs a VideoControllerView's timed work: message 1 hides it, and message 2 refreshes progress
 * and reschedules itself while playing.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VideoControllerHandler extends Handler
{
    /**
     * Weak, so delayed messages don't keep the view alive; once the view is collected, every
     * message does nothing.
     */
    private final WeakReference viewRef;
    
    VideoControllerHandler(final VideoControllerView videoControllerView) {
        this.viewRef = new WeakReference(videoControllerView);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final VideoControllerView videoControllerView = (VideoControllerView)this.viewRef.get();
        if (videoControllerView == null) {
            return;
        }
        switch (message.what) {
            case 1: {
                videoControllerView.hide();
                break;
            }
            case 2: {
                final int position = videoControllerView.updateProgress();
                // The loop stops while the seek bar is dragged or playback is paused. Example:
                // position 3400 gives a 600 delay, so the next update lands at 4000.
                if (videoControllerView.dragging || !videoControllerView.playing) {
                    break;
                }
                // schedule the next update at the start of the next second of playback
                this.sendMessageDelayed(this.obtainMessage(2), 1000 - position % 1000);
                break;
            }
        }
    }
}
