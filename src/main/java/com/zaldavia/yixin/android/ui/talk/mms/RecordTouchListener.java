/*
 * Drives hold-to-record voice messages from touches on the record button. A press stops any voice
 * item shown as playing, shows the recording popup and remembers the touch point. Dragging above
 * the activity's mMinHeightToCancel threshold switches to cancel mode, and dragging back switches
 * it off, each time changing the popup tip. Release or cancel stops the recording and, if it is
 * long and large enough and not cancelled, passes a new audio message to the activity's send
 * dialog. All state lives in MsgListActivity fields that this listener reads and writes.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.TalkMsgOfAudio;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.VoicePlayer;
import com.zaldavia.yixin.android.ui.widget.record.VoiceRecordHelper;

final class RecordTouchListener implements View.OnTouchListener
{
    final MsgListActivity activity;

    RecordTouchListener(MsgListActivity parent)
    {
        activity = parent;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // getAction() is not masked, so pointer events from a second finger carry extra bits and
        // match no case; they are still consumed by the return below.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            activity.getMinHeightInRecord();
            // Any popup left from an earlier gesture is dismissed and the record helper reset
            // before a new recording is shown.
            activity.mRecordPopupWindow.dismiss();
            new VoiceRecordHelper().reset();
            // The player's current title is used as a message serial number, so the item now
            // playing is shown as stopped before recording starts.
            String currTitle = VoicePlayer.getInstance().getCurrentTitle();
            if (!TextUtils.isEmpty(currTitle))
            {
                activity.mAdapter.setItemProgress(currTitle, false);
            }
            // 更换图标显示
            activity.mRecordBnt.setBackgroundResource(2130838929);
            // 设置被选中状态
            activity.mRecordBnt.setSelected(true);
            // 显示录音框
            activity.mRecordPopupWindow.show();
            // The raw screen coordinates of the press are kept on the activity.
            activity.mMouseRawX = (int) event.getRawX();
            activity.mMouseRawY = (int) event.getRawY();
            activity.mRecordPopupWindow.setTipText(activity.getString(R.string.mms_audio_finger_up_tip), true);
            break;
        case MotionEvent.ACTION_MOVE:
            // Raw Y grows downward, so a finger below mMinHeightToCancel is in the send zone and
            // one above it is in the cancel zone. The flag and tip change only when the zone
            // changes, not on every move.
            if ((int) event.getRawY() > activity.mMinHeightToCancel)
            {
                if (activity.mCancelSendVoiceMsg)
                {
                    activity.mCancelSendVoiceMsg = false;
                    activity.mRecordPopupWindow.setTipText(activity.getString(R.string.mms_audio_finger_up_tip), true);
                }
            }
            else if (!activity.mCancelSendVoiceMsg)
            {
                activity.mCancelSendVoiceMsg = true;
                activity.mRecordPopupWindow.setTipText(activity.getString(R.string.mms_audio_finger_leave_tip), true);
            }
            break;
        // A cancelled gesture ends like a release that was dragged to cancel, so nothing is sent.
        case MotionEvent.ACTION_CANCEL:
            activity.mCancelSendVoiceMsg = true;
            // fall through
        case MotionEvent.ACTION_UP:
            // A record status above 0 means a recording is under way; without one, nothing is
            // sent.
            if (activity.mRecordPopupWindow != null && activity.mRecordPopupWindow.getRecordStatus() > 0)
            {
                activity.mRecordPopupWindow.stopRecord();
                // 语音录制结束处理
                int recordSecond = activity.mRecordPopupWindow.getRecordSeconds();
                String tmpFilePath = activity.mRecordPopupWindow.getRecordFilePath();
                // 音频文件信息
                long audioFileSize = FileUtil.getFileSize(tmpFilePath);
                // recordSecond is an int, so comparing it with 0.5F needs at least 1 second, and
                // the file must exceed 1024 bytes. For example, 1 second and 2048 bytes pass,
                // while 0 seconds never does.
                if (tmpFilePath != null && recordSecond > 0.5F && audioFileSize > 1024L)
                {
                    TalkMsgOfAudio audioMsg = TalkMsgOfAudio.createAudioMsg(MsgListActivity.currTalkId, tmpFilePath,
                            recordSecond);
                    if (audioMsg != null)
                    {
                        // A cancelled gesture still builds the message, but the message never
                        // reaches showSendMsgDialog.
                        if (!activity.mCancelSendVoiceMsg)
                            activity.showSendMsgDialog(audioMsg, true);
                    }
                }
                activity.initRecordParam();
            }
            // stopRecord runs again here so the recorder is stopped even when the status was 0.
            // The popup and helper are then reset the same way as on a press.
            if (activity.mRecordPopupWindow != null)
                activity.mRecordPopupWindow.stopRecord();
            activity.mRecordPopupWindow.dismiss();
            new VoiceRecordHelper().reset();
            break;
        }
        // Returning true consumes the press, so this view keeps receiving the MOVE and UP events
        // of the gesture.
        return true;
    }
}
