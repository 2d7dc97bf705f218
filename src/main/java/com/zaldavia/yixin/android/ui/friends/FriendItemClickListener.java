/*
 * Routes a tap on the friends list by the uid of the PersonalBaseInfo at that position in
 * mFriendsData. A uid of -4 opens MulTalkActivity, -3 opens NotifyActivity, -2 toggles that row's
 * group open or closed and re-queries, and a positive uid opens a profile screen chosen by role.
 * Any other uid, such as 0 or -1, does nothing.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;

/**
 * 好友item项点击监听
 */
final class FriendItemClickListener implements OnItemClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	FriendItemClickListener(FriendskMainActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取
		PersonalBaseInfo friendInfo = (PersonalBaseInfo) activity.mFriendsData.get(position);
		if (friendInfo.uid == -4L) {
			// 多人通话 Item 项
			activity.startActivity(new Intent(activity, MulTalkActivity.class));
		} else if (friendInfo.uid == -3L) {
			// 通知 项
			activity.startActivity(new Intent(activity, NotifyActivity.class));
		} else if (friendInfo.uid == -2L) {
			// 分组 项
			int groupType = friendInfo.groupType;
			// 判断类型是否已经打开
			if (activity.mOpenedGroupType.contains(groupType)) {
				// Explicit boxing makes remove match by value; on a List, an int argument would
				// pick the remove-by-index overload instead.
				activity.mOpenedGroupType.remove(Integer.valueOf(groupType));
			} else {
				activity.mOpenedGroupType.add(Integer.valueOf(groupType));
				// Only opening a group records its row position; closing a group leaves
				// locationIndex as it was.
				activity.locationIndex = position;
			}
			// Requests query event 2 once the set of open groups has changed.
			activity.startQuery(2);
		} else if (friendInfo.uid > 0L) {
			// 正式朋友 项
			PersonalInfo userDetail = activity.mPerManager.getInstance().getUserDetail(friendInfo.uid);
			if (null != userDetail) {
				// A null detail ends the tap silently. Role 2 goes to openDocOffice and any other
				// role goes to openPersonDetail.
				if (userDetail.role == 2) {
					activity.mPerManager.openDocOffice(activity, friendInfo.uid);
				} else {
					activity.mPerManager.openPersonDetail(activity, friendInfo.uid);
				}
			}
		}
	}
}
