/*
 * Passes the buyer list's scroll state to DocsBuyerAdapter.setScrollIdle so avatar loads wait
 * while the list flings.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.widget.AbsListView;

/**
 * 购买者列表滚动侦听，主要是为了处理列表滚动的时候禁止图像加载
 * 
 */
final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final HrepsDocsBuyerListActivity activity;

    ListScrollListener(HrepsDocsBuyerListActivity buyerListActivity) {
        activity = buyerListActivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // A fling passes true, so setScrollIdle queues nothing; idle and touch scrolling pass
        // false, which queues every pending avatar.
        if (i == SCROLL_STATE_FLING)
            activity.mAdapter.setScrollIdle(true);
        else
            activity.mAdapter.setScrollIdle(false);
    }

}
