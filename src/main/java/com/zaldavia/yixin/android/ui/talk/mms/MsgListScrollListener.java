/*
 * Sets the static MsgListActivity.scrollbarStatus to true on any scroll state change, including
 * the return to idle. Nothing here resets it, and per-frame scroll callbacks are ignored.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.widget.AbsListView;

final class MsgListScrollListener implements AbsListView.OnScrollListener
{
    final MsgListActivity activity;

    MsgListScrollListener(MsgListActivity parent)
    {
        activity = parent;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        MsgListActivity.scrollbarStatus = true;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
