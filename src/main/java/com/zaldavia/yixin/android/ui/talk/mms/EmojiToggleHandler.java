/*
 * Handler for panel messages from ShowEmojiTask and HideEmojiTask: what 1 shows the emoji panel,
 * what 2 hides it, and any other value changes nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EmojiToggleHandler extends Handler {

    final MsgListActivity activity;

    EmojiToggleHandler(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.bottomEmojiLayout.setVisibility(View.VISIBLE);
            // The attachment layout is made visible alongside, so both panels show together.
            if (activity.mAttachLayout.getVisibility() == View.GONE) {
                activity.mAttachLayout.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 2) {
            activity.bottomEmojiLayout.setVisibility(View.GONE);
            // Hiding also collapses a visible attachment layout, leaving both hidden.
            if (activity.mAttachLayout.getVisibility() == View.VISIBLE) {
                activity.mAttachLayout.setVisibility(View.GONE);
            }
        }
    }
}
