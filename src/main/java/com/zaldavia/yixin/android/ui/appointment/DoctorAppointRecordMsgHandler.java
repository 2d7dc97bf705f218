package com.zaldavia.yixin.android.ui.appointment;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;

import java.util.HashMap;

/**
 * 新消息：刷新各列表的未读数
 */
final class DoctorAppointRecordMsgHandler extends Handler {
	final DoctorAppointRecordActivity activity;

	DoctorAppointRecordMsgHandler(DoctorAppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 35161:
			// Queued copies are dropped, so a burst of posts refreshes once. Adapters that are
			// already released in onDestroy are skipped.
			activity.mMyNewMsgUiHandler.removeMessages(35161);
			HashMap unreadMap = (HashMap) TalkExManager.getInstance().getUnreadMap();
			if (activity.adapter_1 != null) {
				activity.adapter_1.setUnreadMap(unreadMap);
			}
			if (activity.adapter_2 != null) {
				activity.adapter_2.setUnreadMap(unreadMap);
			}
			if (activity.adapter_3 != null) {
				activity.adapter_3.setUnreadMap(unreadMap);
			}
			if (activity.adapter_4 != null) {
				activity.adapter_4.setUnreadMap(unreadMap);
			}
			break;
		default:
			break;
		}
	}
}
