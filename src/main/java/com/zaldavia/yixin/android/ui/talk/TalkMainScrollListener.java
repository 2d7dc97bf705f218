/*
 * Scroll listener for the talk list whose two callbacks are empty. Setting it has no visible
 * effect except to take the place of any scroll listener set before it.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.widget.AbsListView;

final class TalkMainScrollListener
    implements AbsListView.OnScrollListener
{
    final TalkMainActivity activity;

    TalkMainScrollListener(TalkMainActivity talkmainactivity)
    {
        super();
        activity = talkmainactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
