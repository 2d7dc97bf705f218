package com.zaldavia.yixin.android.ui.consulting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class UserNewRefreshHandler extends Handler {
    final ConsultingUserNewActivity activity;

    UserNewRefreshHandler(ConsultingUserNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 35160: {
                // Other queued 35160 messages are removed, so several triggers update the view
                // once.
                activity.mMyNewMsgUiHandler.removeMessages(35160);
                HashMap unreadMap = (HashMap) TalkExManager.getInstance().getUnreadMap();
                // The title action view is shown if any conversation in the unread map has talk
                // flag 1, and the loop stops at the first one. An empty map hides it.
                Iterator iterator = unreadMap.entrySet().iterator();
                boolean bShow = false;
                while ((iterator.hasNext() == true) && (bShow == false)) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String talkId = (String) entry.getKey();
                    int talkState = FileUtil.getTalkType(talkId);
                    if (talkState == 1) {
                        bShow = true;
                    }
                }
                if (bShow) {
                    activity.mTitleLayout.getRightIcon().setVisibility(View.VISIBLE);
                } else {
                    activity.mTitleLayout.getRightIcon().setVisibility(View.GONE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
