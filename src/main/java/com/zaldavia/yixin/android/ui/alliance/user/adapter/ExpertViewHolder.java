/*
 * Plain holder for the five text views of one ExpertGroupAdapter row; the adapter fills the fields
 * right after inflating the row.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.widget.TextView;

/**
 * 视图优化
 */
final class ExpertViewHolder {
	TextView nameView;
	TextView countView;
	TextView firstStatView;
	TextView secondStatView;
	TextView thirdStatView;
	
	ExpertViewHolder() {
		this.nameView = null;
		this.countView = null;
		this.firstStatView = null;
		this.secondStatView = null;
		this.thirdStatView = null;
	}
}
