/*
 * Handles taps on a voice message. For status 8 or 13 it checks external storage, shows the
 * overlay and starts a download. For status 14 or 15 it toggles playback through the holder. Both
 * branches record the serial number in MsgListExActivity.lastVoiceSerialNum.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

final class VoiceClickListener implements View.OnClickListener {
	final VoiceMsgViewHolder owner;

	VoiceClickListener(VoiceMsgViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.retryIcon.setVisibility(View.GONE);
		switch (owner.msg.status) {
		case 8:
		case 13:
			/*
			 * 判断是否空间可用
			 */
			if (!StorageUtils.isExternalStorageMounted() || !StorageUtils.hasExternalStorageSpace()) { // 如果没有外存
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_no_external_storage_or_storage_full));
				owner.retryIcon.setVisibility(View.VISIBLE);
				return;
			}
			owner.voiceLayer.setVisibility(View.VISIBLE);
			MsgListExActivity.lastVoiceSerialNum = owner.msg.msgSerialNum;
			// 开始下载
			TalkExManager.getInstance().downloadMedia(owner.msg);
			break;
		case 14:
		case 15:
			MsgListExActivity.lastVoiceSerialNum = owner.msg.msgSerialNum;
			// Passes the holder's own serial number, so togglePlayback's requester check matches
			// for this tap.
			owner.togglePlayback(owner.msg.msgSerialNum);
			break;
		default:
			break;
		}
	}
}
