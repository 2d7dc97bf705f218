/*
 * Touch listener that, on every touch event, raises the soft keyboard for the smiley edit text and
 * schedules HideEmojiTask on a new Timer 90 ms later to hide the panels; returning false lets the
 * view handle the touch too.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

final class EmojiTouchListener implements View.OnTouchListener {

    final MsgListActivity activity;

    EmojiTouchListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.showSoftInputMethod(activity.mSmiliesEditText);
        TimerTask hideEmojiLayoutTask = new HideEmojiTask(this);
        new Timer().schedule(hideEmojiLayoutTask, 90);
        return false;
    }
}
