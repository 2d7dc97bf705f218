/*
 * Click listener for a voice message bubble that branches on the message status. Status 2 resends
 * when the local file exists and shows a failure toast otherwise; statuses 3, 4 and 5 toggle
 * playback; any other status is ignored.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class VoiceClickListener implements View.OnClickListener {

    final VoiceMsgViewHolder voiceItem;

    VoiceClickListener(VoiceMsgViewHolder listener) {
        this.voiceItem = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (voiceItem.msg.status) {
            case 2:
                // The download button is hidden before resending, just as
                // VoiceDownloadClickListener hides itself.
                if (!TextUtils.isEmpty(voiceItem.msg.filePath) && new File(voiceItem.msg.filePath).exists()) {
                    voiceItem.downloadButton.setVisibility(View.GONE);
                    TalkManager.getInstance().resendMsg(voiceItem.msg.msgSerialNum, voiceItem.isSelf);
                } else {
                    CommonUtils.showGlobalToast(voiceItem.context.getString(R.string.mms_media_sent_fail));
                }
                break;
            case 3:
            case 4:
            case 5:
                // The serial number is stored in the static lastVoiceSerialNum before togglePlay
                // runs.
                MsgListActivity.lastVoiceSerialNum = voiceItem.msg.msgSerialNum;
                voiceItem.togglePlay(voiceItem.msg.msgSerialNum);
                break;
            default:
                break;
        }
    }
}
