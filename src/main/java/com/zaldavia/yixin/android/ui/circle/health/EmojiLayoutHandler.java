/*
 * Shows the activity's bottom emoji layout on message code 1 and sets it to GONE on code 2; other
 * codes change nothing. Because it uses Handler's no-argument constructor, messages run on the
 * looper of the thread that created it.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EmojiLayoutHandler extends Handler {
    final HealthCircleActivity activity;

    EmojiLayoutHandler(HealthCircleActivity activity2) {
        activity = activity2;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.bottomEmojiLayout.setVisibility(View.VISIBLE);
        }
        else if (msg.what == 2) {
            activity.bottomEmojiLayout.setVisibility(View.GONE);
        }
    }
}
