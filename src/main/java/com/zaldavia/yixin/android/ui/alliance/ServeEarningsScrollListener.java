package com.zaldavia.yixin.android.ui.alliance;

import android.widget.AbsListView;

import com.zaldavia.yixin.android.system.AppContext;

/**
 * Requests the next page of service income when the list comes to rest on its last adapter item
 * and the activity's isFinish flag is still false. onScroll keeps the activity's visibleLastIndex
 * up to date for that check.
 */
final class ServeEarningsScrollListener implements AbsListView.OnScrollListener
{
	final DocMyServeEarningsActivity activity;

	ServeEarningsScrollListener(DocMyServeEarningsActivity docmyserveearningsactivity)
	{
		activity = docmyserveearningsactivity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int scrollState)
	{
		int itemsLastIndex = activity.serveEarningAdapter.getCount() - 1;
		// Load the next page once scrolling stops at the last item
		if (scrollState == 0 && activity.visibleLastIndex == itemsLastIndex && !activity.isFinish)
		{
			// With 20 items the page is 1 + 20/10 = 3. Integer division makes 25 items give page 3
			// as well.
			activity.page = (1 + activity.serveEarningAdapter.getCount() / 10);
			AppContext.engine.getTotalIncomeServe(activity.page);
		}
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// With first visible 15 and 6 visible rows, this stores 19, which matches the last index
		// of a 20-item adapter and allows a load.
		activity.visibleLastIndex = -2 + (visibleItemCount + firstVisibleItem);
	}
}
