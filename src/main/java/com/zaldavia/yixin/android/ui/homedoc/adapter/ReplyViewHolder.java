/*
 * Holds the date and content views of one reply row, stored as that row's tag by ReplyListAdapter.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.widget.TextView;

final class ReplyViewHolder {
	TextView contentText; // 内容条目
	TextView dateText; // 时间条目
	final ReplyListAdapter adapter; // 服务回复列表适配器

	ReplyViewHolder(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

}
