/*
 * Cancels photo loads on the docs list's adapter while a fling is under way and lets them proceed
 * in every other scroll state.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.widget.AbsListView;

/**
 * 诊所列表滚动侦听，主要是为了处理列表滚动的时候禁止图像加载
 * 
 *
 */
final class DocsListScrollListener implements AbsListView.OnScrollListener {
	final HrepsDocsListActivity activity;

	DocsListScrollListener(HrepsDocsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    	
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // Fling passes true to cancelPhotoLoads, and idle or touch scrolling passes false.
        if (i == SCROLL_STATE_FLING)
            activity.mAdapter.cancelPhotoLoads(true);
        else
            activity.mAdapter.cancelPhotoLoads(false);
    }

}
