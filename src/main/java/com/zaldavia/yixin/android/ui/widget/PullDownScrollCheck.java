/*
 * When the PullDownView has a callback, reads the list's first visible position, its child count
 * and the callback itself; with no callback, the run does nothing.
 */
package com.zaldavia.yixin.android.ui.widget;

final class PullDownScrollCheck implements Runnable
{
    final PullDownView pullDownView;

    PullDownScrollCheck(final PullDownView pullDownView) {
        this.pullDownView = pullDownView;
	}

	@Override
    public final void run() {
        if (this.pullDownView.callback != null) {
            final int firstVisiblePosition = this.pullDownView.listView.getFirstVisiblePosition();
            final int childCount = this.pullDownView.listView.getChildCount();
            final PullDownCallback pullDownCallback = this.pullDownView.callback;
        }
	}
}
