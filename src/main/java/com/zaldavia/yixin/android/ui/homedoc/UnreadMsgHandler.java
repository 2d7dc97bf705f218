package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.manager.TalkExManager;

/**
 * 新消息：有未读消息时显示“进入聊天”上的提示
 */
final class UnreadMsgHandler extends Handler {
	final HomedocServiceDetailFromRecordActivity activity;

	UnreadMsgHandler(HomedocServiceDetailFromRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 35162) {
			activity.mMyNewMsgUiHandler.removeMessages(35162);
			// The chat id is known only after the chat was opened once.
			int unread = 0;
			if (activity.mRecordOfHomedoc != null && !TextUtils.isEmpty(activity.mRecordOfHomedoc.serviceType)) {
				unread = TalkExManager.getInstance().getUnreadCountOf(activity.mRecordOfHomedoc.serviceType);
			}
			activity.serIvMsg.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
