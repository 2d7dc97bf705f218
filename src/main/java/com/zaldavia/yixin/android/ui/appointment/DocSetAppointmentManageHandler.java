package com.zaldavia.yixin.android.ui.appointment;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟获取日历标志位
 */
final class DocSetAppointmentManageHandler extends Handler {
	final DocSetAppointmentManageActivity activity;

	DocSetAppointmentManageHandler(DocSetAppointmentManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// MSG_GET_CALENDARTAG_INFO
			activity.getCalendarTagInfoFromServer();
			break;
		default:
			break;
		}
	}
}
