/*
 * Timer task that sends a message with what 1, the value EmojiToggleHandler treats as show, to the
 * activity's handler for the UI change.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Message;

import java.util.TimerTask;

final class ShowEmojiTask extends TimerTask {

    final MsgListActivity activity;

    ShowEmojiTask(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }
}
