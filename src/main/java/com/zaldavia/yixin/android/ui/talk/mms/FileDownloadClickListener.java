/*
 * Handles taps on a file message's download button. If the bound message has a local file path and
 * that file exists, it hides the button and asks TalkManager to resend the message; otherwise it
 * shows a not-found toast.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class FileDownloadClickListener implements android.view.View.OnClickListener {
	final FileTalkViewHolder owner;
	FileDownloadClickListener(FileTalkViewHolder owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(owner.message.filePath) || !new File(owner.message.filePath).exists()) {
			// 文件不见了
			CommonUtils.showGlobalToast(owner.context.getString(R.string.resource_not_found));
		} else if (!TextUtils.isEmpty(owner.message.filePath) && new File(owner.message.filePath).exists()) {
			// The tapped view stays hidden until bindMessage runs again, and bindMessage shows it
			// again only for status 2.
			v.setVisibility(View.GONE);
			TalkManager.getInstance().resendMsg(owner.message.msgSerialNum, owner.fromSelf);
		}
	}
}
