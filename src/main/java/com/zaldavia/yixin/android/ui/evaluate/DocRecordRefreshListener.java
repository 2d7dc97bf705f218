/*
 * Pull-to-refresh callback shared by the record activity's typed lists. Each list's view tag
 * selects the record type to search. Pulling down passes true as the first argument and pulling up
 * passes false; both pass true as the second.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import com.zaldavia.yixin.android.entity.ConsultPriceItem;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

final class DocRecordRefreshListener implements PullRefreshCallback {
	final EvaluateDocRecordActivity activity;

	DocRecordRefreshListener(EvaluateDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase view) {
		// The view's tag must be an Integer set on the view beforehand.
		Integer tag = (Integer) view.getTag();
		int typeTag;
		// Tag 0 maps to TYPE_TWO, 1 to TYPE_ONE and 2 to TYPE_FOUR. Any other tag returns without
		// starting a search, so the home-doctor list is never refreshed through this callback.
		if (tag.intValue() == 0)
			typeTag = ConsultPriceItem.TYPE_TWO;
		else if (tag.intValue() == 1)
			typeTag = ConsultPriceItem.TYPE_ONE;
		else if (tag.intValue() == 2)
			typeTag = ConsultPriceItem.TYPE_FOUR;
		else
			return;
		activity.startSearchRecordFromServer(true, true, typeTag);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase view) {
		Integer tag = (Integer) view.getTag();
		int typeTag;
		// This uses the same tag-to-type mapping as the pull-down handler. Tag 1, for example,
		// searches TYPE_ONE records with false as the first argument.
		if (tag.intValue() == 0)
			typeTag = ConsultPriceItem.TYPE_TWO;
		else if (tag.intValue() == 1)
			typeTag = ConsultPriceItem.TYPE_ONE;
		else if (tag.intValue() == 2)
			typeTag = ConsultPriceItem.TYPE_FOUR;
		else
			return;
		activity.startSearchRecordFromServer(false, true, typeTag);
	}
}
