/*
 * Binds a group header row. It shows the nickName and an arrow icon, which points down when the
 * group's type is in FriendskMainActivity.mOpenedGroupType and right otherwise. Avatar callbacks
 * are ignored.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

public final class GroupItemHolder implements ListItemBinder {
	private Context context;
	private ImageView icon;
	private TextView nameView;

	private PersonalBaseInfo info;

	public GroupItemHolder(Context context, View itemView) {
		this.context = context;
		icon = (ImageView) itemView.findViewById(R.id.contact_item_group_icon);
		nameView = (TextView) itemView.findViewById(R.id.contact_item_name);
	}

	@Override
	public void onAvatarLoaded(long uid, Bitmap bitmap) {
		
	}

	@Override
	public void bind(Object object) {
		info = (PersonalBaseInfo)object;
		
		nameView.setText(info.nickName);
		
		// The arrow is decided only here from shared static state, so after a group is opened or
		// closed the row must be bound again for the arrow to change.
		if (FriendskMainActivity.mOpenedGroupType.contains(info.groupType)) {
			icon.setImageResource(R.drawable.ic_members_gray_down_arrow);
		} else {
			icon.setImageResource(R.drawable.ic_members_gray_right_arrow);
		}
	}
}
