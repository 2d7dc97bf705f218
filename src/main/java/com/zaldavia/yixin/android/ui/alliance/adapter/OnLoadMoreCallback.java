/*
 * Callback for a load-more request, given the pull-to-refresh view that raised it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

public abstract interface OnLoadMoreCallback
{
  public abstract void onLoadMore(PullToRefreshBase refreshView);
}
