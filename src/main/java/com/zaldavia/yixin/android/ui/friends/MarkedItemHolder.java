/*
 * Binds a row with a nickName and a mark icon used for uid -4 items. The icon shows only when
 * groupFlag is above 0. Avatar callbacks are ignored.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

public final class MarkedItemHolder implements ListItemBinder {
	private Context context;
	private TextView nameView;
	private TextView subView;
	private ImageView markView;

	private PersonalBaseInfo info;
	
	public MarkedItemHolder(Context context, View itemView) {
		this.context = context;
		
		nameView = (TextView) itemView.findViewById(R.id.contact_item_name);
		subView = (TextView) itemView.findViewById(R.id.contact_item_sub_name);
		markView = (ImageView) itemView.findViewById(R.id.contact_item_mark);
	}

	@Override
	public void onAvatarLoaded(long uid, Bitmap bitmap) {}

	@Override
	public void bind(Object object) {
		info = (PersonalBaseInfo)object;
		
		nameView.setText(info.nickName);
		
		// Both branches set visibility, so a reused row never keeps the previous item's mark; for
		// example, groupFlag 1 shows it and 0 hides it.
		if (info.groupFlag > 0) {
			markView.setVisibility(View.VISIBLE);
		} else {
			markView.setVisibility(View.GONE);
		}
	}

}
