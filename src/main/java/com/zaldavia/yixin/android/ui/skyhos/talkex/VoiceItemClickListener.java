/*
 * Click handler for a voice bubble that branches on status: a failed message whose file is on disk
 * is resent after hiding the error holder, sent, received or read messages toggle playback, and
 * other statuses do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class VoiceItemClickListener implements View.OnClickListener {
		
		final TalkVoiceHolder holder;

		VoiceItemClickListener(TalkVoiceHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			switch (holder.message.status) {
				case 2: // 发送失败（播放图标需换色）
					if (TextUtils.isEmpty(holder.message.filePath) || !new File(holder.message.filePath).exists()) {
						CommonUtils.showToast(holder.context, holder.context.getString(R.string.local_image_invalid));
						break;
					}
					holder.errorView.setVisibility(View.GONE);
					TalkExManager.getInstance().resendMsg(holder.message.msgSerialNum, holder.fromSelf);
					break;
				case 3: // 已发送
				case 4: // 已接收
				case 5: // 已读
					// Stored statically before toggling; toggleVoice gets the same id, so its id
					// check passes whenever the serial number is set.
					MsgListExActivity.lastVoiceSerialNum = holder.message.msgSerialNum;
					holder.toggleVoice(holder.message.msgSerialNum);
					break;
				default:
					break;
			}
		}
	}
