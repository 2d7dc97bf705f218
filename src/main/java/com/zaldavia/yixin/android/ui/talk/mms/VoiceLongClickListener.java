package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

/**
 * Opens the activity's context menu for the bound message. The context must be a MsgListActivity,
 * or the cast throws.
 */
final class VoiceLongClickListener implements View.OnLongClickListener {

    final VoiceMsgViewHolder voiceItem;

    VoiceLongClickListener(VoiceMsgViewHolder listener) {
        this.voiceItem = listener;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((MsgListActivity) voiceItem.context).showContextMenu(voiceItem.msg);
        // Returns true, so the long press is consumed and the click does not fire on release.
        return true;
    }
}
