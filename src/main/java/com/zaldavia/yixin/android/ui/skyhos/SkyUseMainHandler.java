/*
 * Handles the main screen's messages on the handler's looper. Code 4 asks the activity to refresh
 * its treatment UI. Code 7 clears doctor status through the SkyHos manager when the network is
 * available. Four related codes all lead to one badge update: queued copies of every one of the
 * four are dropped, the unread conversations are scanned by type, and initSkyNewMsgTv receives 1
 * or 0 for each badge.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

final class SkyUseMainHandler extends Handler {

    final SkyUseMainActivity activity;

    SkyUseMainHandler(final SkyUseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!CommonUtils.checkNetworkAvailable()) {
                }
                break;
            case 4:
                activity.queryTreatmentUpdateUi();
                break;
            case 7:
                if (CommonUtils.checkNetworkAvailable()) {
                    activity.mSkyHosManager.clearDoctorStatus();
                }
                break;
            case 35160:
            case 35161:
            case 35162:
            case 35164: {
                // Dropping queued copies of all four codes lets this one scan stand for any
                // requests already waiting, so a burst of posts leads to a single pass.
                if (activity.mHandler.hasMessages(35162)) {
                    activity.mHandler.removeMessages(35162);
                }
                if (activity.mHandler.hasMessages(35161)) {
                    activity.mHandler.removeMessages(35161);
                }
                if (activity.mHandler.hasMessages(35160)) {
                    activity.mHandler.removeMessages(35160);
                }
                if (activity.mHandler.hasMessages(35164)) {
                    activity.mHandler.removeMessages(35164);
                }
                boolean hasSysMsg = false, hasServiceMsg = false, hasDiseaseMsg = false, hasTalkMsg = false;
                Map<String, Integer> mapUnread = TalkExManager.getInstance()
                        .getUnreadMap();
                Set<Entry<String, Integer>> sets = mapUnread.entrySet();
                Iterator<Entry<String, Integer>> i = sets.iterator();
                // The loop stops early once the talk, service and system flags are all set; the
                // disease flag is not part of that test, which does not change the result, because
                // both flags feed the same badge.
                while (i.hasNext() && (!hasSysMsg || !hasTalkMsg || !hasServiceMsg)) {
                    Map.Entry<String, Integer> mp = i.next();
                    // Only the key's type matters here; the unread count held in the entry's value
                    // is never read, and types other than 1, 2, 3 and 5 are ignored.
                    int type = FileUtil.getTalkType(mp.getKey());
                    if (type == 1) {
                        hasTalkMsg = true;
                    } else if (type == 2) {
                        hasServiceMsg = true;
                    } else if (type == 3) {
                        hasSysMsg = true;
                    } else if (type == 5) {
                        hasDiseaseMsg = true;
                    }
                }

                // Example: unread keys of types 1 and 5 give (0, 1, 1, 0, 0, 0), because a disease
                // entry lights the same slot as system messages.
                activity.initSkyNewMsgTv(0, hasSysMsg || hasDiseaseMsg ? 1 : 0,
                        hasTalkMsg ? 1 : 0, 0, 0, hasServiceMsg ? 1 : 0);
                break;
            }

            default:
                break;
        }
    }
}
