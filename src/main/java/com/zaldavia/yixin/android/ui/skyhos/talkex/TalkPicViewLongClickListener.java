package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.view.View.OnLongClickListener;

final class TalkPicViewLongClickListener implements OnLongClickListener {
    final TalkPicView owner;

    TalkPicViewLongClickListener(TalkPicView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        ((MsgListExActivity) owner.context).showContextMenu(owner.msg);
        // The context must be a MsgListExActivity. Returning true consumes the long press.
        return true;
    }
}
