package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;

import java.util.HashMap;

/**
 * 新消息：刷新各页列表的未读数。用户的K服务记录同样刷新 (KserUseNewMsgHandler)。
 */
class KserDocNewMsgHandler extends Handler {
	final KserRecordOfDocActivity activity;

	KserDocNewMsgHandler(KserRecordOfDocActivity activity) {
		this.activity = activity;
	}

	/** The three pages' adapters (null once the screen is gone). */
	ItemListAdapter[] adapters() {
		return new ItemListAdapter[] {activity.adapter_1, activity.adapter_2, activity.adapter_3};
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 35164) {
			// Queued copies are dropped (this is the screen's mMyNewMsgUiHandler), so a burst of posts refreshes once.
			removeMessages(35164);
			HashMap map = (HashMap) TalkExManager.getInstance().getUnreadMap();
			for (ItemListAdapter adapter : adapters()) {
				if (adapter != null) {
					adapter.setUnreadMap(map);
				}
			}
		}
	}
}
