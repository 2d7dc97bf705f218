/*
 * Enables the send button only while the input field holds text, checking again on every edit.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 发送消息
 *
 */
final class SendButtonTextWatcher implements TextWatcher {
	final MsgListExActivity activity;
	SendButtonTextWatcher(MsgListExActivity activity) {
		this.activity = activity;
	}

	/**
	 * Deleting the last character disables the button again, since TextUtils.isEmpty treats zero
	 * length as empty.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		//如果有文字则发送消息按钮被激活
		activity.mSendBnt.setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
