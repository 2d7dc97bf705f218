/*
 * Item click listener for a message's context menu: the clicked position indexes the actions
 * array, whose code picks what to do with the held message. Codes 1 to 5 resend it, copy its
 * content to the clipboard, delete it from the current talk, add its sender as a friend, or
 * collect it; other codes do nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class MsgMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;
    private final int[] actions;
    private final BaseTalkMsg msg;

    MsgMenuItemClickListener(MsgListActivity activity, int[] actions, BaseTalkMsg message) {
        this.activity = activity;
        this.actions = actions;
        this.msg = message;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position must lie within actions, so the array has to match the menu's items one to
        // one.
        switch (actions[i]) {
            case 1:
                activity.mTalkManager.resendMsg(msg.msgSerialNum, activity.mIsGroup);
                break;
            case 2:
                activity.mClipboardManager.setText(msg.content);
                break;
            case 3:
                activity.mTalkManager.deleteTalkMsgs(msg.msgSerialNum, MsgListActivity.currTalkId);
                break;
            case 4:
                // The sender is looked up by senderUid in the static sendMsgPersonInfos, and no
                // name is passed.
                PersonalBaseInfo baseInfo = (PersonalBaseInfo) MsgListActivity.sendMsgPersonInfos.get(msg.senderUid);
                activity.addFriend(baseInfo.uid, baseInfo.role, null);
                break;
            case 5:
                // Types 0 and 8 are collected as text; types 1 and 9 as images, type 1 re-reading
                // the thumbnail path from the stored message by serial number while type 9 uses
                // the held one; other types are ignored.
                if (msg.type == 0 || msg.type == 8) {
                    activity.collectText(msg.senderUid, msg.createTime, msg.content);
                } else if (msg.type == 1) {
                    String localpah = activity.mTalkManager.getTalkMsg(msg.msgSerialNum).thumbnailPath;
                    activity.collectTalkImage(msg.senderUid, msg.createTime, localpah, msg.filePath, msg.msgSerialNum);
                } else if (msg.type == 9) {
                    activity.collectTalkImage(msg.senderUid, msg.createTime, msg.thumbnailPath, msg.filePath, msg.msgSerialNum);
                }
                break;

        }
    }
}
