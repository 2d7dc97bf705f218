package com.zaldavia.yixin.android.ui.widget;

/**
 * Posted once the progress is full: sets it back to 0, which hides every segment.
 */
final class ProgressHideTask implements Runnable {

    final ProgressLayout layout;

    ProgressHideTask(final ProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.updateProgress(0);
    }
}
