/*
 * Reacts to a ResizeLayout height change by comparing the new height with screenHeight. When the
 * layout shrinks by over 150 px it hides the home row, and it sends message 30102 to the static
 * handler when one is set.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

import com.zaldavia.yixin.android.R;

final class KeyboardVisibilityRunnable implements Runnable
{
    final ResizeLayout layout;
    private final int height;

    KeyboardVisibilityRunnable(final ResizeLayout layout, final int height) {
        this.layout = layout;
        this.height = height;
    }

    @Override
    public final void run() {
        boolean b = false;
        final int n = this.layout.screenHeight - this.height;
        // notify when the layout shrank by more than 150px, or when it grew back after having shrunk
        if (n > 150 || this.layout.initialized) {
            b = true;
        }
        // Example with screenHeight 1920: height 1100 gives 820, so the flag is set and a message
        // sent; a later 1920 gives 0, clears the flag and sends once more; a further 1920 sends
        // nothing.
        if (n > 150) {
            this.layout.initialized = true;
            this.layout.findViewById(R.id.home_row_view).setVisibility(View.GONE);
        }
        else if (this.layout.initialized) {
            this.layout.initialized = false;
        }
        if (b && ResizeLayout.handler != null) {
            ResizeLayout.handler.sendEmptyMessage(30102);
        }
        ResizeLayout.counter = this.height;
    }
}
