/*
 * Timer task that obtains a message from the activity's hc and sends it to its target with what
 * left at zero.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Message;

import java.util.TimerTask;

final class ScrollListTask extends TimerTask {

    final MsgListActivity activity;

    ScrollListTask(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.hc.obtainMessage();
        message.sendToTarget();
    }
}
