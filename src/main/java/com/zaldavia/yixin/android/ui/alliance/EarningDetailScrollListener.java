/*
 * Scroll listener that asks for the next page of earnings details when scrolling stops with the
 * last row visible and the activity's isData flag set.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.widget.AbsListView;

final class EarningDetailScrollListener implements AbsListView.OnScrollListener {
	final DocExpertGroupEarningDetailActivity activity;
    
    EarningDetailScrollListener(DocExpertGroupEarningDetailActivity activity){
        this.activity = activity;
    }
    
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// load the next page once the last row is visible
			if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.isData) {
				// The request uses the held item's id and the current page as a string, so page 2
				// is sent as "2".
				activity.ExpertGroupEarningDetail(activity.item.getId(), activity.page+"");
			}
			break;
		default:
			break;
		}
	}
	
}
