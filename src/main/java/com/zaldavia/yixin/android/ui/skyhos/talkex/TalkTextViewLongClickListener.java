package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.view.View.OnLongClickListener;

final class TalkTextViewLongClickListener implements OnLongClickListener {
    final TalkTextView owner;

    TalkTextViewLongClickListener(TalkTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        ((MsgListExActivity) owner.context).showContextMenu(owner.msg);
        // The context must be a MsgListExActivity. Returning true consumes the long press.
        return true;
    }
}
