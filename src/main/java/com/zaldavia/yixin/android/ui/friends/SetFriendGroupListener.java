/*
 * Dialog button handler that shows a wait dialog and then calls mPerManager.saveUserPair with the
 * user id, group type and subtype fixed at construction. It does not check which button was
 * pressed.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zaldavia.yixin.android.R;

/**
 * 设置好友分组类型点击监听
 */
final class SetFriendGroupListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 用户id
	 */
	private final long userId;
	/**
	 * 原来群组类型
	 */
	private final int groupType;
	/**
	 * 子类型
	 */
	private final int subType;

	SetFriendGroupListener(FriendskMainActivity activity, long userId, int groupType, int subType) {
		super();
		this.activity = activity;
		this.userId = userId;
		this.groupType = groupType;
		this.subType = subType;
	}

	/**
	 * The values were captured when the listener was built, so later changes in the activity do
	 * not affect this save.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 显示等待框
		activity.showProgressDialog(activity.getString(R.string.dialog_wait_title), activity
				.getString(R.string.friends_dlg_saving_message));
		activity.mPerManager.saveUserPair(userId, groupType, subType);
	}
}
