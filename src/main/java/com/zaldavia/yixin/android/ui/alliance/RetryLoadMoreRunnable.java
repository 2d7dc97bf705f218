/*
 * Runnable that the orders refresh listener posts before asking for another page. When run, it
 * stops the spinner on the captured view. The owner is stored but unused.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class RetryLoadMoreRunnable implements Runnable{
    private final PullToRefreshBase base;
    final DealDescRefreshListener owner;
    
    RetryLoadMoreRunnable(DealDescRefreshListener owner, PullToRefreshBase refreshView) {
        this.owner = owner;
    	base = refreshView;
    }

    @Override
    public final void run()
    {
    	base.onRefreshComplete();
    }
}
