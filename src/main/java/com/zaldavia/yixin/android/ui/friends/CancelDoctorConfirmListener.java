package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 确认取消私人医生：发送取消请求，结果回到 FriendskMainActivity 的界面消息。
 */
final class CancelDoctorConfirmListener implements DialogInterface.OnClickListener {
	final FriendskMainActivity activity;
	private final long uid;
	private final int ownGroup;
	private final int yourGroup;

	CancelDoctorConfirmListener(FriendskMainActivity a, long uid, int ownGroup, int yourGroup) {
		this.activity = a;
		this.uid = uid;
		this.ownGroup = ownGroup;
		this.yourGroup = yourGroup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog(activity.getString(R.string.tip), activity.getString(R.string.cur_waiting));
		AppContext.engine.cancelMyDoctor(uid, ownGroup, yourGroup);
	}
}
