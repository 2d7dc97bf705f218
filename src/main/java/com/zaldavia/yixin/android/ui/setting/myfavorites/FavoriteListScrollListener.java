/*
 * Drives paging of the favorites list. onScroll records whether the last row is visible. When
 * scrolling stops there, the next batch is fetched with currentMinFavoId as cursor and appended.
 * If no batch comes back, loading passes to loadDataFromServer.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.widget.AbsListView;

import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

/**
 * 收藏列表滚动监听器声明。
 */
final class FavoriteListScrollListener implements AbsListView.OnScrollListener {
	
	final MyFavoriteListActivity activity;

	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	FavoriteListScrollListener(final MyFavoriteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView listView, final int scrollState) {
		if (activity.mIsInListBottom && !activity.mIsLoadingMore && !activity.mNoMoreData) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				final ArrayList tempBefore = activity.mSettingManager.getFavoriteList(activity.currentMinFavoId);
				if (tempBefore.size() > 0) {
                    // The cursor becomes the favId of the batch's last element and is passed on
                    // the next call.
                    activity.currentMinFavoId = ((MyFavorites) tempBefore.get(tempBefore.size() - 1)).favId;
                    DebugLog.debug(MyFavoriteListActivity.TAG, "setOnScrollListener set currentMinFavoId=" + activity.currentMinFavoId);
                    activity.favoList.addAll(tempBefore);
                    activity.mfAdapter.notifyDataSetChanged();
				} else {
				    DebugLog.debug("FAV_AAAA", "onScrollStateChanged------>Load From Server");
					activity.loadDataFromServer();// 从服务器端取数据
				}
			}
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// Example: first visible 10, 5 visible and 15 total gives 10 + 5 == 15, so the bottom flag
		// is set. An empty list, 0 + 0 == 0, also counts as the bottom.
		activity.mIsInListBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	}
	
}
