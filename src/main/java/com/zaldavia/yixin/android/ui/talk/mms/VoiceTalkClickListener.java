/*
 * Handles taps on a voice message's content area by status. Statuses 8 and 13 start a media
 * download when external storage is mounted and has space. Statuses 14 and 15 toggle playback
 * through the holder. Both paths record the message's serial number in
 * MsgListActivity.lastVoiceSerialNum before acting.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

final class VoiceTalkClickListener implements android.view.View.OnClickListener {
	final VoiceTalkViewHolder owner;
	VoiceTalkClickListener(VoiceTalkViewHolder owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		// The fail icon is hidden on every tap and shown again only when the storage check fails.
		owner.failIcon.setVisibility(View.GONE);
		// 录音没文件尝试重新下载
		switch (owner.message.status) {
		case 8:
		case 13:
			if(!StorageUtils.isExternalStorageMounted() || !StorageUtils.hasExternalStorageSpace()) {
				CommonUtils.showGlobalToast(owner.context.getString(R.string.sdcard_is_unvalid));
				owner.failIcon.setVisibility(View.VISIBLE);
			} else {
				owner.loadingView.setVisibility(View.VISIBLE);
				MsgListActivity.lastVoiceSerialNum = owner.message.msgSerialNum;
				TalkManager.getInstance().downloadMediaFile(owner.message);
			}
			break;
		case 14:
		case 15:
			MsgListActivity.lastVoiceSerialNum = owner.message.msgSerialNum;
			owner.togglePlay(owner.message.msgSerialNum);
			break;
		default:
			// do nothing
			break;
		}
	}
}
