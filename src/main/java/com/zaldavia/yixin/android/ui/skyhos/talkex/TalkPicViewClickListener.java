/*
 * Handles taps on a picture bubble by status: status 2 resends after checking the file, like
 * PicRetryListener, and statuses 3, 4 and 5 open TalkExPicViewActivity for the message; other
 * statuses do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.talk.TalkExPicViewActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class TalkPicViewClickListener implements OnClickListener {
    final TalkPicView owner;

    TalkPicViewClickListener(TalkPicView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (owner.msg.status) {
            case 2: {
                // 检查文件路径是否正确
                if (TextUtils.isEmpty(owner.msg.filePath) || !new File(owner.msg.filePath).exists()) {
                    CommonUtils.showToast(owner.context, owner.context.getString(R.string.msg_file_not_exist));
                    return;
                }
                // The owner's retry button is hidden, not the tapped bubble, since this listener
                // is attached to the bubble.
                owner.retryButton.setVisibility(View.GONE);
                TalkExManager.getInstance().resendMsg(owner.msg.msgSerialNum, owner.fromSelf);
                break;
            }

            case 3:
            case 4:
            case 5:
                // fileOpening is raised for this branch and cleared on every exit, so a tap while
                // it is true is dropped.
                if (!owner.fileOpening) {
                    owner.fileOpening = true;
                    // 查看图片
                    if (!TextUtils.isEmpty(owner.msg.filePath)) {
                        // Reached only with a non-empty path; an empty one skips straight to
                        // clearing the flag without any toast.
                        if (!new File(owner.msg.filePath).exists()) {
                            CommonUtils.showToast(owner.context, owner.context.getString(R.string.msg_file_not_exist));
                            owner.fileOpening = false;
                            return;
                        }
                        // The viewer gets the talk id and serial number as extras under 'talk_id'
                        // and 'msgSerialNum', and the talk id is also stored in the static field
                        // of MsgListExActivity before it starts.
                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        extras.putString("talk_id", owner.msg.talkId);
                        extras.putString("msgSerialNum", owner.msg.msgSerialNum);
                        intent.putExtras(extras);
                        MsgListExActivity.remberViewMsgInTalkId = owner.msg.talkId;
                        intent.setClass(owner.context, TalkExPicViewActivity.class);
                        owner.context.startActivity(intent);
                    }
                    owner.fileOpening = false;
                }
                break;
        }
    }
}
