package com.zaldavia.yixin.android.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Each message's what value is a progress value, which the layout then shows.
 */
final class ProgressHandler extends Handler {

    final ProgressLayout layout;

    ProgressHandler(final ProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(final Message message) {
        layout.updateProgress(message.what);
    }
}
