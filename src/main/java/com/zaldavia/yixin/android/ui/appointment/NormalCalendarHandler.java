package com.zaldavia.yixin.android.ui.appointment;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟获取日历上的预约标识
 */
final class NormalCalendarHandler extends Handler {
	final NormalCalendarActivity activity;

	NormalCalendarHandler(NormalCalendarActivity activity) {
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
