/*
 * Caches the seven views of one DoctorSummaryAdapter row, found once by id when the row is
 * inflated, so getView can refill them on each reuse without searching the layout again.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class DoctorViewHolder {
	/** 医生头像 */
	HeaderPhotoImageView avatarView;
	/** 医生姓名 */
	TextView doctorNameView;
	/** 医院名称 */
	TextView hospitalView;
	/** 服务开始时间 */
	TextView startTimeView;
	/** 服务结束时间 */
	TextView endTimeView;
	/** 医生总结 */
	TextView summaryView;
	/** 状态图标 */
	ImageView statusIcon;
	final DoctorSummaryAdapter adapter;
	
	/**
	 * The start-time view is bound to the logintime id and the end-time view to the date id; the
	 * layout must keep these ids.
	 */
	public DoctorViewHolder(DoctorSummaryAdapter mAdapter,View view) {
		adapter = mAdapter;
		avatarView = (HeaderPhotoImageView) view.findViewById(R.id.ui_users_view_expertconsultation_avatar);
		doctorNameView = (TextView) view.findViewById(R.id.ui_users_view_expertconsultation_doctorname);
		hospitalView = (TextView)view.findViewById(R.id.ui_users_view_expertconsultation_hospital);
		startTimeView = (TextView)view.findViewById(R.id.ui_users_view_expertconsultation_logintime);
		summaryView = (TextView)view.findViewById(R.id.ui_users_view_expertconsultation_summary);
		endTimeView = (TextView)view.findViewById(R.id.ui_users_view_expertconsultation_date);
		statusIcon = (ImageView)view.findViewById(R.id.ui_users_view_expertconsultation_status_icon);
	}
}
