/*
 * Runs SelectMyFriendActivity's lookups on a background thread and posts the results to the
 * activity's UI handler. Query 1 fetches nearby persons and sends them as message 30020. Query 2
 * searches by the filter text, keeps only persons with role 1, and sends that list as message 3.
 * An empty filter turns query 2 into query 1. The thread must be started before sendQuery, because
 * the handler is created on its looper at first use.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.List;

final class FriendQueryThread extends HandlerThread implements Handler.Callback {
    private Handler handler;
    final SelectMyFriendActivity activity;

    public FriendQueryThread(SelectMyFriendActivity selectdoctoractivity, String s) {
        super(s);
        this.activity = selectdoctoractivity;
    }

    public final void sendQuery(int i) {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        // A query that is already waiting in the queue is not sent again, so repeated requests
        // collapse into one run.
        if (!handler.hasMessages(i)) {
            handler.sendEmptyMessage(i);
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Message message1 = activity.mUiHandler.obtainMessage();
                message1.what = 30020;
                message1.obj = activity.mHealthManager.getNearbyPersons();
                message1.sendToTarget();
                break;

            case 2:
                // Each search fills a new list, which the UI handler receives, so an answer still
                // waiting to be shown is not changed by the next search.
                activity.newlist = new KeyedItemList();
                String s = activity.etFilter.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    List<PersonalBaseInfo> list = (List<PersonalBaseInfo>) activity.mHealthManager.searchPersons(s);
                    for (PersonalBaseInfo personalBaseInfo : list) {
                        if (personalBaseInfo.role == 1) {
                            activity.newlist.addItem(personalBaseInfo);
                        }
                    }
                    Message message2 = activity.mUiHandler.obtainMessage();
                    message2.what = 3;
                    message2.obj = activity.newlist;
                    message2.sendToTarget();
                } else {
                    // Clearing isFilter and reloading nearby persons makes an empty search show
                    // the full list again.
                    activity.isFilter = false;
                    sendQuery(1);
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler run its own handleMessage afterwards, which does
        // nothing for this plain Handler.
        return false;

    }
}
