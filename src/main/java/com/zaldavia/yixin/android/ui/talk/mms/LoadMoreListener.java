/*
 * Answers a pull-to-refresh on the message list by asking the activity for query 2. Once
 * mLoadDataFinished is set, it ends the refresh at once instead, so the list does not stay in its
 * refreshing state.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import com.zaldavia.yixin.android.ui.widget.ListLoadListener;

final class LoadMoreListener implements ListLoadListener
{
    final MsgListActivity activity;

    LoadMoreListener(MsgListActivity parent)
    {
        activity = parent;
    }

    @Override
    public final void onRefresh()
    {
        if (!activity.mLoadDataFinished)
        {
            activity.startQuery(2);
        }
        else
        {
            activity.mListView.onRefreshComplete();
        }
    }
}
