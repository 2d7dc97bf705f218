/*
 * Loads the contact-match list for AddFriendFromContactActivity off the main thread and hands it
 * back to fill the indexed contact list. doInBackground either asks the engine to match the
 * unmatched mobiles again or only reads the pending list, depending on how long ago the last match
 * ran. onPostExecute then closes the activity's progress dialog, appends the result to the
 * activity's historyList and rebuilds the adapter.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.MobileMatchHistory;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

final class ContactMatchTask extends AsyncTask {
    final AddFriendFromContactActivity activity;

    ContactMatchTask(AddFriendFromContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        DebugLog.error(AddFriendFromContactActivity.TAG, "processManager AsyncTask doInBackGround");
        long nowTime = System.currentTimeMillis();
        List historyList = null;
        long lastTime = AppContext.helper.getLong("last.match.friend.time");
        List selectMobileList = new ArrayList();
        // re-match unmatched mobiles at most every five minutes
        if (nowTime - lastTime > 300000L) {
            historyList = activity.mCircleManager.loadAndClearList();
            if (historyList != null) {
                ArrayList mobileList = new ArrayList();
                for (Object element : historyList) {
                    MobileMatchHistory mmh = (MobileMatchHistory) element;
                    // A uid of 0 marks a history entry with no matched account, and only those
                    // mobiles are sent for matching again.
                    if (0 == mmh.uid) {
                        mobileList.add(mmh.mobile);
                    }
                }
                String mobiles = CommonUtils.joinList(mobileList, ",");
                selectMobileList = activity.mCircleManager.loadPendingList();
                // An empty joined string means every loaded entry already had a uid, so no request
                // is sent.
                if (!TextUtils.isEmpty(mobiles)) {
                    AppContext.engine.matchFriendsFromPhonebook(mobiles);
                }
                // On this path the pending list is returned, not the cleared history. If
                // loadAndClearList returned null, control falls through and null is returned, so
                // onPostExecute adds nothing.
                return selectMobileList;
            }
        } else {
            historyList = activity.mCircleManager.loadPendingList();
        }
        return historyList;
    }

    @Override
    protected final void onPostExecute(Object mHistoryList) {
        super.onPostExecute(mHistoryList);
        activity.closeProgressDialog();
        List mobileList = (List) mHistoryList;
        // A null or empty result leaves the existing list and adapter untouched.
        if (mobileList != null && mobileList.size() > 0) {
            activity.historyList.addAll(mobileList);
            activity.contactAdapter = new IndexedContactAdapter(activity.historyList, activity);
            activity.mContactList.setAdapter(activity.contactAdapter);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        DebugLog.error(AddFriendFromContactActivity.TAG, "values=" + values);
        super.onProgressUpdate((Integer[]) values);
    }
}
