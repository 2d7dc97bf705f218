package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.TalkMsgOfAudio;
import com.zaldavia.yixin.android.ui.widget.record.VoiceRecordHelper;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.VoicePlayer;

/**
 * 录音touch形式
 *
 */
final class RecordTouchListener implements OnTouchListener {
	final MsgListExActivity activity;
	RecordTouchListener(MsgListExActivity msgListExActivity) {
		activity = msgListExActivity;
	}

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The event is always consumed (true below). Without that, the view would not get the MOVE
		// and UP events of this gesture. ACTION_CANCEL ends it like an UP whose recording is discarded.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.getMinHeightInRecord();
			activity.mRecordPopupWindow.dismiss();
			VoiceRecordHelper voiceRecordHelper = new VoiceRecordHelper();
			voiceRecordHelper.reset();

			// Despite the variable name, this is the id of the playing message. setItemSelected
			// looks it up as a message key to clear that row's playing state.
			String filePath = VoicePlayer.getInstance().getCurrentTitle();

			if (!TextUtils.isEmpty(filePath)) {
				activity.mexAdapter.setItemSelected(filePath, false);
			}

			//render the highlighting state
			activity.mRecordBnt.setBackgroundResource(R.drawable.file_send_pressed);
			activity.mRecordBnt.setSelected(true);

			//show record popup window
			activity.mRecordPopupWindow.show();

			//set mouse position data for record.
			activity.mMouseRawX = (int) event.getRawX();
			activity.mMouseRawY = (int) event.getRawY();

			//start recording voice
			activity.mRecordPopupWindow.setTipText(activity
					.getString(R.string.talk_voice_inrecord),
					true);
			break;
		case MotionEvent.ACTION_MOVE:
			int mouseRawY = (int) event.getRawY();

			// Raw Y is a screen coordinate. At or above mMinHeightToCancel the recording is marked
			// for discard. The flag flips only when the line is crossed, so the tip is set once
			// per crossing.
			if (mouseRawY <= activity.mMinHeightToCancel) {
				if (!activity.mCancelSendVoiceMsg) {
					activity.mCancelSendVoiceMsg = true;
					//change the view's style in recording to show that
					//the msg will be cancelled if send up.
					activity.mRecordPopupWindow.setTipText(activity
							.getString(R.string.talk_voice_cancel_info),
							true);
				}
			} else {
				if (activity.mCancelSendVoiceMsg) {
					activity.mCancelSendVoiceMsg = false;
					//change the view's style in recording to show that
					//it is recording voice.
					activity.mRecordPopupWindow.setTipText(activity
							.getString(R.string.talk_voice_inrecord),
							true);
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			activity.mCancelSendVoiceMsg = true;
			// fall through
		case MotionEvent.ACTION_UP:
			if (activity.mRecordPopupWindow != null
			        && activity.mRecordPopupWindow.getRecordStatus() > 0) {
				activity.mRecordPopupWindow.stopRecord();
				//stopping record voice
				//read the recorded voice info.
				int fs = activity.mRecordPopupWindow.getRecordSeconds();
				String path = activity.mRecordPopupWindow.getRecordFilePath();
				long voiceFileSize = FileUtil.getFileSize(path);

				//records of 1024 bytes or less are dropped
				if (path != null && fs > 0.5 && voiceFileSize > 1024) {
					//creating msg
					TalkMsgOfAudio msg = TalkMsgOfAudio.createAudioMsg(MsgListExActivity.currTalkId, path, fs);

					if (msg != null) {
						//send msg picked up voice
						if (!activity.mCancelSendVoiceMsg) {
							// The message is created even when cancelled. It is offered for
							// sending only if the finger was lifted below the cancel line.
							activity.showSendMsgDialog(msg, true);
						}
					}
				}

				activity.initRecordParam();
			}
			// This teardown runs on every UP, whether or not a recording had started.
			if (activity.mRecordPopupWindow != null) {
				activity.mRecordPopupWindow.stopRecord();
			}
			activity.mRecordPopupWindow.dismiss();
			VoiceRecordHelper recordHelper = new VoiceRecordHelper();
			recordHelper.reset();
			break;
		}

		return true;
	}
}
