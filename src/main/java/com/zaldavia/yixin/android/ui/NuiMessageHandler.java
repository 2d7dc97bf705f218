/*
 * Dispatches messages for the main screen. A message is handled only while the weakly held
 * activity still exists and reports its window open; the message code then picks which indicator
 * or state of the activity to refresh.
 */
package com.zaldavia.yixin.android.ui;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.lang.ref.WeakReference;

final class NuiMessageHandler extends Handler {

    final MainNuiActivity activity;
    /**
     * Held weakly so queued messages do not keep a closed activity alive; handleMessage returns
     * early once it has been cleared.
     */
    private WeakReference activityRef;

    NuiMessageHandler(MainNuiActivity activity, MainNuiActivity mainActivity) {
        this.activity = activity;
        this.activityRef = new WeakReference(mainActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }

        final MainNuiActivity activity = (MainNuiActivity) activityRef.get();
        // 仅在界面打开时处理消息
        if (activity.getCurrWinOpen()) {
            // Runs before the switch, so any message received while the window is open closes the
            // progress dialog, even a code with no case below.
            activity.closeProgressDialog();
            switch (msg.what) {
                case 30140:
                case 35161:
                case 35162:
                case 35164:
                case 35165:
                case 50010:
                case 70016:
                case 306041:
                    activity.updateIvYixin();
                    break;
                case 10003:
                    // The toast appears and checkTime resets to 0 only when obj is not Boolean
                    // false and arg1 is 1012; every other reply is ignored.
                    if (!msg.obj.equals(Boolean.valueOf(false)) && msg.arg1 == 1012) {
                        UpgradeManager.getInstance().checkTime = 0L;
                        CommonUtils.showGlobalToast("没有发现新版本");
                    }
                    break;
                case 40021:
                    activity.updateIvHealthCircle();
                    break;
                case 80030:
                    this.activity.refreashNuserSubType();
                    break;
                case 80070:
                case 80072:
                    this.activity.updateIvSkyHos();
                    break;
            }
        }
    }
}
