/*
 * Holds the row widgets of one appointment list item, plus the adapter that owns the row, so each
 * row's views are found once and then reused.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import com.zaldavia.yixin.android.ui.widget.ButtonPos;
import com.zaldavia.yixin.android.ui.widget.TextViewPos;

/**
 * 预约列表适配器的ViewHolder
 */
final class AppointmentViewHolder {
	/** 姓名 **/
	TextViewPos nameView;
	
	TextViewPos timeView;
	
	TextViewPos placeView;
	
	ButtonPos actionButton;
	
	TextViewPos statusView;
	
	final AppointmentListAdapter host;
	
	AppointmentViewHolder(AppointmentListAdapter host) {
		this.host = host;
	}
}
