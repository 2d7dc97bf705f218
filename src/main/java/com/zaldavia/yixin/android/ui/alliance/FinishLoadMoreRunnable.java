/*
 * Runnable that the orders refresh listener posts after a delay. When run, it stops the
 * pull-to-refresh spinner on the view it captured. The owner reference is only stored.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class FinishLoadMoreRunnable implements Runnable{
    private final PullToRefreshBase base;
    final DealDescRefreshListener owner;
    
    FinishLoadMoreRunnable(DealDescRefreshListener owner, PullToRefreshBase refreshView) {
        this.owner = owner;
    	base = refreshView;
    }

    @Override
    public final void run()
    {
    	base.onRefreshComplete();
    }
}
