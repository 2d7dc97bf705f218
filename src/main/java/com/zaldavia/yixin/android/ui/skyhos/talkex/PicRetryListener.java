/*
 * Retry-button handler for picture messages; it reads msg and fromSelf from the TalkPicView at tap
 * time, so it acts on the last bound message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class PicRetryListener implements OnClickListener {
	final TalkPicView owner;

	PicRetryListener(TalkPicView owner) {
		this.owner = owner;
	}

	public void onClick(View arg0) {
		// 检查文件路径是否正确
		if (TextUtils.isEmpty(owner.msg.filePath)
				|| !new File(owner.msg.filePath).exists()) {
			// An empty or missing path returns here before the button is hidden, so the button
			// stays available for another try.
			CommonUtils.showToast(owner.context,
                    owner.context.getString(R.string.msg_file_not_exist));
			return;
		}
		arg0.setVisibility(View.GONE);
		TalkExManager.getInstance().resendMsg(owner.msg.msgSerialNum,
				owner.fromSelf);
	}
}
