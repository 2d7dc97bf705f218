/*
 * Callback for a refresh request, given the pull-to-refresh view that raised it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

public abstract interface OnRefreshCallback
{
  public abstract void onRefresh(PullToRefreshBase refreshView);
}
