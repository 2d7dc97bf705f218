package com.zaldavia.yixin.android.ui.consulting;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;

import java.util.HashMap;

/**
 * 刷新列表
 */
final class UpdateMessageHandler extends Handler {
    final ConsultingUserRecordActvity activity;

    UpdateMessageHandler(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 35160:
                // Other queued 35160 messages are dropped, so a burst of triggers applies the
                // unread map once. Null adapters are skipped.
                activity.mMyNewMsgUiHandler.removeMessages(35160);
                HashMap unreadMap = (HashMap) TalkExManager.getInstance().getUnreadMap();
                if (activity.adapter_1 != null) {
                    activity.adapter_1.setUnreadMap(unreadMap);
                }
                if (activity.adapter_2 != null) {
                    activity.adapter_2.setUnreadMap(unreadMap);
                }
                break;
            default:
                break;
        }
    }
}
