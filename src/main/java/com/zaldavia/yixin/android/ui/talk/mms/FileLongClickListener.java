/*
 * Shows the hosting MsgListActivity's context menu for the bound file message on a long press and
 * returns true to consume it; the view's context must be that activity.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class FileLongClickListener 
implements View.OnLongClickListener {
    final FileMsgView owner;

    FileLongClickListener(FileMsgView fileMsgView) {
        owner = fileMsgView;
    }

    @Override
    public final boolean onLongClick(View v) {
        MsgListActivity la = (MsgListActivity)owner.context;
        la.showContextMenu(owner.message);
        return true;
    }
}
