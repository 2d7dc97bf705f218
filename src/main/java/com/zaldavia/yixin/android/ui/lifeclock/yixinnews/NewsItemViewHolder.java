/*
 * Holds a row's date title and entry container. It is stored as the row view's tag so a recycled
 * row skips the view lookups.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项的视图缓存
 */
final class NewsItemViewHolder {
	/**
	 * 日期
	 */
	TextView titleView;
	/**
	 * Item容器
	 */
	LinearLayout itemsContainer;

	final NewsListAdapter adapter;

	NewsItemViewHolder(final NewsListAdapter aAdapter) {
		this.adapter = aAdapter;
	}
}
