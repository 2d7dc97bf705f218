/*
 * Confirm handler for moving a friend to another group. It compares the type picked earlier in
 * mConfirmFriendGroupType, which GroupTypeSelectListener sets, with the friend's current
 * groupType. Only when the two differ does it show a wait dialog and ask mPerManager to save the
 * new setting.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

/**
 * 设置好友群组分组 点击监听
 */
final class ChangeGroupListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 好友基本信息
	 */
	private final PersonalBaseInfo friendInfo;

	/**
	 * @param friendInfo  好友基本信息
	 */
	ChangeGroupListener(FriendskMainActivity activity, PersonalBaseInfo friendInfo) {
		super();
		this.activity = activity;
		this.friendInfo = friendInfo;
	}

	/**
	 * The uid is sent as a decimal string. An unchanged pick returns without a dialog or a
	 * request.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 如果不同才提交，否则保持原状
		if (activity.mConfirmFriendGroupType != friendInfo.groupType) {
			// 显示等待框
			activity.showProgressDialog(activity.getString(R.string.dialog_wait_title), activity
					.getString(R.string.friends_dlg_saving_message));
			// 设置分组
			activity.mPerManager.saveSetting(String.valueOf(friendInfo.uid), activity.mConfirmFriendGroupType);
		}
	}
}
