package com.zaldavia.yixin.android.ui.alliance;

import android.widget.AbsListView;

import com.zaldavia.yixin.android.system.AppContext;

/**
 * Requests the next page of evaluations for the activity's serverID when the list comes to rest on
 * its last adapter item and isFinish is false. onScroll records the visible count and the last
 * visible index.
 */
final class ServerDescScrollListener implements AbsListView.OnScrollListener
{

	final DocServerDescActivity activity;

	ServerDescScrollListener(DocServerDescActivity docserverdescactivity)
	{
		activity = docserverdescactivity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int scrollState)
	{
		int itemsLastIndex = activity.adapter.getCount() - 1;
		// Load the next page once scrolling stops at the last item
		if (scrollState == 0 && activity.visibleLastIndex == itemsLastIndex && !activity.isFinish)
		{
			// With 11 items the page is 1 + 11/10 = 2, so getServerEvaluate asks for page 2.
			activity.page = (1 + activity.adapter.getCount() / 10);
			AppContext.engine.getServerEvaluate(activity.serverID, activity.page);
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		activity.visibleItemCount = visibleItemCount;
		// With first visible 5 and 6 visible rows, this stores 10, the last index of an 11-item
		// adapter.
		activity.visibleLastIndex = -1 + (firstVisibleItem + visibleItemCount);
	}
}
