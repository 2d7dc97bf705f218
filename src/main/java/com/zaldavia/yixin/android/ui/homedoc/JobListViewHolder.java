/*
 * Looks up the views of one job-list row once, at inflation, so JobListAdapter can rebind recycled
 * rows through the view tag.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 视图对象管理器，功能主要是用于收集界面上各UI元素以便其他地方引用并且使得ListView得以高效运作。
 */
final class JobListViewHolder {
	final JobListAdapter adapter;
	/**
	 * 头像
	 */
	HeaderPhotoImageView avatar;
	/**
	 * 次级头像
	 */
	HeaderPhotoImageView secondaryAvatar;
	/**
	 * 主标题
	 */
	TextView titleView;
	/**
	 * 副标题
	 */
	TextView subtitleView;
	/**
	 * 日期
	 */
	TextView dateView;
	/**
	 * 状态
	 */
	TextView statusView;
	/**
	 * 徽标
	 */
	ImageView badge;

	public JobListViewHolder(JobListAdapter jobListAdapter, View convertView) {
		adapter = jobListAdapter;
		
		// Each id must exist in vrec_job_list_item; otherwise findViewById returns null and the
		// later binding in getView fails.
		avatar = (HeaderPhotoImageView) convertView.findViewById(R.id.avatar); // 主头像
		secondaryAvatar = (HeaderPhotoImageView) convertView.findViewById(R.id.avatar2); // 次要头像
		titleView = (TextView) convertView.findViewById(R.id.title); // 主标题
		subtitleView = (TextView) convertView.findViewById(R.id.subtitle); // 副标题
		dateView = (TextView) convertView.findViewById(R.id.date); // 日期
		statusView = (TextView) convertView.findViewById(R.id.status); // 状态说明
		// The badge is shown or hidden per row by the readFlag check in JobListAdapter.
		badge = (ImageView) convertView.findViewById(R.id.ivSessionStatus); // 徽标
	}
}
