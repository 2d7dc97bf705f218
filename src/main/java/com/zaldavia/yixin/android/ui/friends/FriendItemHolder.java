/*
 * Binds one person row in the contact list. It shows the highlighted name when there is one and
 * the display name otherwise. The avatar is taken from BitmapLoader's cache when a local profile
 * version exists, and only role badges are drawn when it is not. PersonListAdapter forwards later
 * avatar arrivals to onAvatarLoaded, which applies a bitmap only when its uid matches the person
 * currently bound.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

public final class FriendItemHolder implements ListItemBinder {
	private Context context;
	private Handler handler;
	private HeaderPhotoImageView avatar;
	private TextView nameView;

	private PersonalBaseInfo info;

	public FriendItemHolder(Context context, Handler handler, View itemView) {
		this.context = context;
		this.handler = handler;
		
		avatar = (HeaderPhotoImageView) itemView.findViewById(R.id.contact_item_icon);
		nameView = (TextView) itemView.findViewById(R.id.contact_item_name);
	}

	@Override
	public void onAvatarLoaded(long uid, Bitmap bitmap) {
		// The holder is reused for other rows, so a bitmap for a uid it no longer shows is
		// dropped. Before the first bind, info is null and nothing happens.
		if (info != null && info.uid == uid) {
			avatar.setBitmapBadge(bitmap, info.role, info.authDoctor, info.subRole);
		}
	}

	@Override
	public void bind(Object object) {
		info = (PersonalBaseInfo) object;
		
		if (!TextUtils.isEmpty(info.nameHighlight)) {
			nameView.setText(info.nameHighlight);
		} else {
			nameView.setText(info.getDisplayName());
		}

		if (info.versionObj != null) {
			// Only a positive clientProfileVersion leads to a cache lookup. With 0 or less, only
			// the badge is set.
			if (info.versionObj.clientProfileVersion > 0) {
				ImageRequest req = new ImageRequest();
				req.type = 102;
				req.requester = String.valueOf(info.uid);
				req.key = String.valueOf(info.uid);
				
				// A null result leaves only the badge; a bitmap delivered later through
				// onAvatarLoaded can still fill it in.
				Bitmap bitmap = BitmapLoader.loadBitmap(handler, req);
				if (bitmap != null) {
					avatar.setBitmapBadge(bitmap, info.role, info.authDoctor, info.subRole);
				} else {
					avatar.setBadge(info.role, info.authDoctor, info.subRole);
				}
			} else {
				avatar.setBadge(info.role, info.authDoctor, info.subRole);
			}

			// 最大版本号和本地版本号不一致，发起下载请求
			if (info.versionObj.clientProfileVersion != info.versionObj.serverProfileVersion) {
				// This runs on every bind while the versions differ, for example client 0 and
				// server 3, even when a cached bitmap was just shown.
				PersonalInfoManager.getInstance().loadAvatarFile(info.uid);
			}
		} else {
			avatar.setBadge(info.role, info.authDoctor, info.subRole);
		}
	}

}
