/*
 * Posted by PullDownSettleTask to the view's handler once the offset reaches its target: finishes
 * the settle, hides the arrow, shows the progress view and calls onPullDownStart.
 */
package com.zaldavia.yixin.android.ui.widget;

final class PullDownSettleRunnable implements Runnable
{
    final PullDownSettleTask task;

    PullDownSettleRunnable(final PullDownSettleTask task) {
        this.task = task;
	}

	@Override
    public final void run() {
        this.task.pullDownView.finishSettle();
        this.task.pullDownView.arrowView.clearAnimation();
        this.task.pullDownView.arrowView.setVisibility(4);
        this.task.pullDownView.progressView.setVisibility(0);
        this.task.pullDownView.listener.onPullDownStart();
	}
}
