package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.view.View.OnLongClickListener;

final class TextLongClickListener2 implements OnLongClickListener {
    final TalkTextView owner;

    TextLongClickListener2(TalkTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        ((MsgListExActivity) owner.context).showContextMenu(owner.msg);
        // The context must be a MsgListExActivity. Returning true consumes the long press.
        return true;
    }
}
