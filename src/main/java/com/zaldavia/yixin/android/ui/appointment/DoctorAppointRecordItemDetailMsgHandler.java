package com.zaldavia.yixin.android.ui.appointment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.manager.TalkExManager;

/**
 * 新消息：显示该预约会答中的未读消息数
 */
final class DoctorAppointRecordItemDetailMsgHandler extends Handler {
	final DoctorAppointRecordItemDetailActivity activity;

	DoctorAppointRecordItemDetailMsgHandler(DoctorAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 35161:
			activity.mMyNewMsgUiHandler.removeMessages(35161);
			// The talk id (unitName) is known only after the talk was opened once.
			int unread = 0;
			if (activity.mRa != null && !TextUtils.isEmpty(activity.mRa.unitName)) {
				unread = TalkExManager.getInstance().getUnreadCountOf(activity.mRa.unitName);
			}
			if (unread > 0) {
				activity.tvTalkMsg.setText(String.valueOf(unread));
				activity.tvTalkMsg.setVisibility(View.VISIBLE);
			} else {
				activity.tvTalkMsg.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
