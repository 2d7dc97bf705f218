/*
 * Click listener for a voice row's download button: when the message's file path is set and the
 * file exists, it hides the button and asks TalkManager to resend the message by serial number
 * with the row's isSelf flag; otherwise it shows the media-sent-failure toast.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class VoiceDownloadClickListener implements View.OnClickListener {

    final VoiceMsgViewHolder voiceItem;

    VoiceDownloadClickListener(VoiceMsgViewHolder listener) {
        this.voiceItem = listener;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(voiceItem.msg.filePath) && new File(voiceItem.msg.filePath).exists()) {
            v.setVisibility(View.GONE);
            TalkManager.getInstance().resendMsg(voiceItem.msg.msgSerialNum, voiceItem.isSelf);
        } else {
            CommonUtils.showGlobalToast(voiceItem.context.getString(R.string.mms_media_sent_fail));
        }
    }
}
