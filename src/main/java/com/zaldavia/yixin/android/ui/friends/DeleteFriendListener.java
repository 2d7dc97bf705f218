package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 删除好友点击监听
 */
final class DeleteFriendListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 用户id
	 */
	private final long userId;

	/**
	 * @param userId 用户id
	 */
	DeleteFriendListener(FriendskMainActivity activity, long userId) {
		// Shows the wait dialog, then asks the backend to delete this friend by id. The button
		// index is ignored, so any button wired here triggers it.
		super();
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 显示等待框
		activity.showProgressDialog(activity.getString(R.string.dialog_wait_title), activity
				.getString(R.string.friends_dlg_saving_message));
		// 请求删除好友
		AppContext.engine.deleteFriend(userId);
	}
}
