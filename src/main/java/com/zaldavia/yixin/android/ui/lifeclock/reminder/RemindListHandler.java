/*
 * Runs on the thread that created it and dispatches list-screen messages: 10 binds freshly loaded
 * reminders, 1 and 2 pass an added or modified Reminder from msg.obj to the activity, and 3
 * triggers deletion. Other codes are ignored.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

final class RemindListHandler extends Handler {
    final RemindListActivity activity;

    RemindListHandler(RemindListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

        case 10: {
            // Dropping any queued 10 first keeps at most one retry pending.
            removeMessages(10);
            // 窗口未打开时延迟重试
            if (!activity.mCurrWinOpen) {
                sendEmptyMessageDelayed(10, 100);
                DebugLog.warn(RemindListActivity.TAG,
                        "MSG_INIT_DATA_ENDMSG_INIT_DATA_ENDMSG_INIT_DATA_END");
                break;
            }

            // A null result from loading still leaves an empty non-null list, so the adapter
            // receives a list.
            if (activity.mRmdData == null) { //初始化数据
                activity.mRmdData = new ArrayList<Reminder>();
            }

            // 刷新列表
            if (activity.mRemindAdapter != null) {
                activity.mRemindAdapter.setData(activity.mRmdData);
                activity.mRemindAdapter.refresh();
            }

            // The add button becomes clickable once data has been bound.
            if (activity.mBtnAdd != null) {
                activity.mBtnAdd.setClickable(true);
            }
            activity.updateUIContainer();
            break;
        }

        case 1: {// 增加的提醒项
            // A message 1 or 2 that carries no Reminder is ignored.
            if (msg.obj != null) {
                activity.processAddRemind((Reminder) msg.obj);
            }
            break;
        }

        case 2: { // 修改的提醒项
            if (msg.obj != null) {
                activity.processModifyRemind((Reminder) msg.obj);
            }
            break;
        }

        case 3: { // 删除的提醒项
            activity.processDeleteRemind();
            break;
        }

        default:
            break;
        }
    }
}
