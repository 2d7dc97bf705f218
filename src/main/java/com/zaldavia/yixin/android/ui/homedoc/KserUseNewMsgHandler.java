package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;

import java.util.HashMap;

/**
 * 新消息：刷新各页列表的未读数
 */
final class KserUseNewMsgHandler extends Handler {
	final KserRecordOfUseActivity activity;

	KserUseNewMsgHandler(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 35164) {
			// Queued copies are dropped, so a burst of posts refreshes once.
			activity.mMyNewMsgUiHandler.removeMessages(35164);
			HashMap map = (HashMap) TalkExManager.getInstance().getUnreadMap();
			if (activity.adapter_1 != null) {
				activity.adapter_1.setUnreadMap(map);
			}
			if (activity.adapter_2 != null) {
				activity.adapter_2.setUnreadMap(map);
			}
			if (activity.adapter_3 != null) {
				activity.adapter_3.setUnreadMap(map);
			}
		}
	}
}
