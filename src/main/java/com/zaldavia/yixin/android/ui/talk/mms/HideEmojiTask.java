/*
 * Timer task that sends a message with what 2, the value EmojiToggleHandler treats as hide, to the
 * activity's handler, so the UI change runs on that handler's thread.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Message;

import java.util.TimerTask;

final class HideEmojiTask extends TimerTask {

    final EmojiTouchListener touchListener;

    HideEmojiTask(EmojiTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void run() {
        Message message = touchListener.activity.handler.obtainMessage();
        message.what = 2;
        message.sendToTarget();
    }
}
