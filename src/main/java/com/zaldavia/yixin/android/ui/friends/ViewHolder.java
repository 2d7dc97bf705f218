/*
 * Row view cache for FriendsAdapter. The constructor finds the avatar, name and two extra text
 * views in an inflated row once, so getView can reach them through the row's tag instead of
 * calling findViewById on every bind.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 自定义布局
 */
final class ViewHolder {

	/**
	 * 声明Adapter
	 */
	final FriendsAdapter adapter;

	/**
	 * 头像
	 */
	HeaderPhotoImageView headerPhoto;
	/**
	 * 姓名
	 */
	TextView nameText;
	/**
	 * 第二行文字
	 */
	TextView secondaryText;
	/**
	 * 第三行文字
	 */
	TextView tertiaryText;

	ViewHolder(FriendsAdapter adapter, View convertView) {
		super();
		this.adapter = adapter;
		headerPhoto = (HeaderPhotoImageView) convertView.findViewById(R.id.main_person_imgdetail);
		nameText = (TextView) convertView.findViewById(R.id.main_person_txt_name);
		secondaryText = (TextView) convertView.findViewById(R.id.friend_item_txtsecondary);

		tertiaryText = (TextView) convertView.findViewById(R.id.friend_item_txttertiary);
	}
}
