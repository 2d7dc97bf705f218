/*
 * Dialog button listener holding one message; on a click with any button index it hands that
 * message to the activity's talk manager through saveMsg.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class DeleteMsgListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;
    private final BaseTalkMsg msg;

    DeleteMsgListener(MsgListActivity activity, BaseTalkMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mTalkManager.saveMsg(msg);
    }
}
