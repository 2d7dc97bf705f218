/*
 * Caches the photo and name views of one ExpertListAdapter row, looked up once in the constructor
 * from the inflated view and then reached through the row's tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ExpertViewHolder {
	final ExpertListAdapter adapter; // 专家适配器
	HeaderPhotoImageView photo; // 头像
	TextView nameText; // 名字字段

	/**
	 * 专家item对象
	 */
	public ExpertViewHolder(ExpertListAdapter adapter, View view) {
		this.adapter = adapter;
		photo = (HeaderPhotoImageView) view.findViewById(R.id.friend_photo);
		nameText = (TextView) view.findViewById(R.id.nameText);
	}
}
