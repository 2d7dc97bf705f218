/*
 * View holder kept as a row's tag, so getView finds the avatar and name views once per inflated
 * row rather than on every bind.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class SpreadItemHolder {
	HeaderPhotoImageView photoView;
	TextView nameView;

	public SpreadItemHolder(SpreadDocAdapter v, View convertView) {
		adapter = v;
		photoView = (HeaderPhotoImageView) convertView.findViewById(R.id.ai_avatar_id);
		nameView = (TextView) convertView.findViewById(R.id.tv_doc_name);
	}

	final SpreadDocAdapter adapter;
}
