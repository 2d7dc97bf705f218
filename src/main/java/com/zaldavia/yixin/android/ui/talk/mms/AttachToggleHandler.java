/*
 * Handler that toggles the attachment panel on each message, whatever its what value: GONE becomes
 * VISIBLE, otherwise both attachment and emoji panels are hidden.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AttachToggleHandler extends Handler {

    final MsgListActivity activity;

    AttachToggleHandler(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.mAttachLayout.getVisibility() == View.GONE) {
            activity.mAttachLayout.setVisibility(View.VISIBLE);
        } else {
            activity.mAttachLayout.setVisibility(View.GONE);
            activity.bottomEmojiLayout.setVisibility(View.GONE);
        }
        // Uses the message count as the list position after the panel change, aiming at the bottom
        // of the list.
        activity.mListView.setSelection(activity.mAllMsgsData.size());
    }
}
