/*
 * Runnable that the orders refresh listener posts after a pull down. When run, it completes the
 * refresh on the captured view. The owner field is never read.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class FinishRefreshRunnable implements Runnable{
    private final PullToRefreshBase base;
    final DealDescRefreshListener owner;
    
    FinishRefreshRunnable(DealDescRefreshListener owner, PullToRefreshBase refreshView) {
        this.owner = owner;
    	base = refreshView;
    }

    @Override
    public final void run() {
    	base.onRefreshComplete();
    }
}
