package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;

import java.util.HashMap;

/**
 * 新消息：刷新两个列表的未读数
 */
final class HomeDocMessageHandler extends Handler {
	final HomeDocDocRecordActivity activity;

	HomeDocMessageHandler(HomeDocDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 35162) {
			// Queued copies are dropped, so a burst of posts refreshes once.
			activity.mMyNewMsgUiHandler.removeMessages(35162);
			HashMap map = (HashMap) TalkExManager.getInstance().getUnreadMap();
			if (activity.adapterOne != null) {
				activity.adapterOne.setUnreadMap(map);
			}
			if (activity.adapterTwo != null) {
				activity.adapterTwo.setUnreadMap(map);
			}
		}
	}
}
