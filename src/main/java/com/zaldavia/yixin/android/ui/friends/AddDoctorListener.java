/*
 * Dialog button handler that passes the stored user id and the typed text, trimmed at both ends,
 * to FriendskMainActivity.addMyDoctor. The index of the pressed button is ignored.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

/**
 * 添加个人医生点击监听
 */
final class AddDoctorListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 输入内容
	 */
	private final EditText inputText;
	/**
	 * 用户id
	 */
	private final long userId;

	/**
	 * @param userId 用户id
	 * @param inputText 输入内容
	 */
	AddDoctorListener(FriendskMainActivity activity, long userId, EditText inputText) {
		super();
		this.activity = activity;
		this.userId = userId;
		this.inputText = inputText;
	}

	/**
	 * The field is read at click time, so " abc " typed before the click arrives as "abc", and a
	 * box holding only spaces arrives as an empty string.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 以输入内容添加个人医生
		activity.addMyDoctor(userId, inputText.getText().toString().trim());
	}
}
