/*
 * Run after the long-press timeout; setting longPressed first keeps the following up from also
 * counting as a click.
 */
package com.zaldavia.yixin.android.ui.widget;

final class TouchImageLongPressRunnable implements Runnable
{
    final TouchImageView view;
    
    TouchImageLongPressRunnable(final TouchImageView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        this.view.longPressed = true;
        this.view.performLongClick();
    }
}
