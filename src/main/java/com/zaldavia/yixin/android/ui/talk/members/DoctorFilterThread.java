/*
 * Background worker for the doctor picker: a HandlerThread whose own Handler runs queries off the
 * UI thread and posts results to the activity's UI handler. Message 1 loads every cached person
 * and posts it as message 30020. Message 2 filters by the search text, keeps only entries with
 * role 2 and posts that list as message 3, or falls back to message 1 when the text is empty. The
 * thread must be started before scheduleQuery is called, because the handler is built on its
 * looper.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.Iterator;

final class DoctorFilterThread extends HandlerThread implements android.os.Handler.Callback {
    final SelectMyDoctorsActivity activity;

    private Handler handler;

    public DoctorFilterThread(SelectMyDoctorsActivity selectmydoctorsactivity, String s) {
        super(s);
        activity = selectmydoctorsactivity;
    }

    /**
     * Creates the handler on the first call. A request is dropped while one with the same code is
     * still queued, so rapid repeats collapse into one run.
     */
    public final void scheduleQuery(int i) {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        if (!handler.hasMessages(i)) {
            handler.sendEmptyMessage(i);
        }
    }

    public final boolean handleMessage(Message message) {

        switch (message.what) {
            case 1: {
                Message message1 = activity.mUiHandler.obtainMessage();
                message1.what = 30020;
                message1.obj = activity.mPerManager.getAllCached();
                message1.sendToTarget();
                break;
            }
            case 2: {
                // Each search replaces activity.newlist with a fresh list, and this assignment is
                // made from the worker thread.
                activity.newlist = new KeyedItemList();
                String s = activity.etFilter.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    Iterator iterator = activity.mHealthManager.searchPersons(s).iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) iterator.next();
                        if (personalbaseinfo.role == 2) {
                            activity.newlist.addItem(personalbaseinfo);
                        }
                    } while (true);
                    Message message1 = activity.mUiHandler.obtainMessage();
                    message1.what = 3;
                    message1.obj = activity.newlist;
                    message1.sendToTarget();
                    break;
                }
                // An empty filter falls back to the full list
                scheduleQuery(1);
                break;
            }
            default:
                break;
        }
        return false;

    }
}
