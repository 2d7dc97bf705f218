/*
 * Handler for the user record screen that acts only on message code 35162. It pushes the current
 * unread map from TalkExManager into whichever of adapter1 and adapter2 exist.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;

import java.util.HashMap;

final class RecordMessageHandler extends Handler {
	
	RecordMessageHandler(HomeDocUserRecordActivity initActivity) {
		activity = initActivity;
	}
	
	public final void handleMessage(Message message) {
		if(message.what == 35162)
			{
				// Pending copies of the same code on mMyNewMsgUiHandler are removed, so refreshes
				// already queued there do not run again.
				activity.mMyNewMsgUiHandler.removeMessages(35162);
				HashMap map = (HashMap) TalkExManager.getInstance().getUnreadMap();
				if(activity.adapter1 != null)
					activity.adapter1.setUnreadMap(map);
				if(activity.adapter2 != null)
					activity.adapter2.setUnreadMap(map);
			}
	}
	
	private final HomeDocUserRecordActivity activity;
}
