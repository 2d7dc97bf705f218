/*
 * Handles two broadcasts. A heartbeat asks the engine for the user's latest profile at most once a
 * day, only while the network is available and a saved session exists, and then always pings the
 * push broadcaster. A location-update action refreshes the location through BackgroundTasks.
 * Nothing happens while AppContext.helper is not yet set.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.LoginInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.utility.BackgroundTasks;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * The receiver class used to receive heartbeat broadcast.
 */
public class HeartbeatReceiver extends BroadcastReceiver {
    /** The log tag of this class. */
    private static final String logTag = HeartbeatReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppContext.helper == null) {
            return;
        }

        final String action = intent.getAction();
        if ("action.zaldavia.yixin.heartbeat".equals(action)) {
            final long now = System.currentTimeMillis();
            final long valuedLastCheckTime = AppContext.helper
                    .get("key.last.check.server.time");

            // 86400000 ms is 24 × 3600 × 1000, one day. The stored time is updated before the
            // network check, so a heartbeat that finds no network still waits a full day before
            // the next try.
            if (now - valuedLastCheckTime > 86400000L) {
                AppContext.helper.put("key.last.check.server.time", now);
                if (CommonUtils.checkNetworkAvailable()) {
                    final LoginInfo account = LoginManager.getSavedAccount();
                    // Retrieve user's newest profile daily
                    if (account != null && !TextUtils.isEmpty(account.session)) {
                        AppContext.engine.getMyProfile();
                    }
                }
            }
            // Runs on every heartbeat, whether or not the daily check was due.
            FpsBroadcaster.ping();
        } else if ("action.zaldavia.yixin.update.location".equals(action)) {
            DebugLog.warn(logTag, "ACTION_ZALDAVIA_UPDATE_LOCATION,"
                    + System.currentTimeMillis());
            BackgroundTasks.refreshLocation();
        }

    }
}
