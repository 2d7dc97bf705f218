/*
 * Receiver owned by the daemon service; it logs every action and turns the reconnect action into
 * message 8003 on the service's push handler, so that work runs on the handler's thread.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldavia.yixin.android.utility.DebugLog;

final class FpsReconnectReceiver extends BroadcastReceiver {
    final YiXinDaemonService service;

    FpsReconnectReceiver(YiXinDaemonService daemonservice) {
        super();
        service = daemonservice;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.debug(YiXinDaemonService.TAG, "onReceive -- action: " + action);

        // Connectivity broadcasts also arrive through the service's filter but are only logged.
        if (YiXinDaemonService.ACTION_YiXin_FPS_RECONNECT.equals(action)) {
            service.mFpsHandler.sendEmptyMessage(8003);
        }
    }
}
