/*
 * Holds the five text views of one service row, found once when ServiceListAdapter inflates it and
 * reused through the row's tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.widget.TextView;

final class ServiceListViewHolder {
	TextView titleText; // 标题条目
	TextView doctorText; // 服务周期条目
	TextView timeText; // 等待数条目
	TextView contentText; // 问诊记录条数条目
	TextView statusText; // 状况条目
	final ServiceListAdapter adapter; // 服务列表适配器 

	ServiceListViewHolder(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}
}
