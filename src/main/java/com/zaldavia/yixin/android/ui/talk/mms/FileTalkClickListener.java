/*
 * Handles taps on a file message's content area, choosing what to do by the bound message's
 * status. Status 2 repeats the download button's resend path. Statuses 3 to 5 try to open the
 * local file in another app through an ACTION_VIEW intent whose type comes from the file's
 * extension. The holder's downloading flag guards that open path, so taps are ignored while it is
 * set, and the flag is cleared again before each break out of the path.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;

final class FileTalkClickListener implements android.view.View.OnClickListener {
	final FileTalkViewHolder owner;
	FileTalkClickListener(FileTalkViewHolder owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		switch (owner.message.status) {
		case 2:
			if (TextUtils.isEmpty(owner.message.filePath) || !new File(owner.message.filePath).exists()) {
				// 文件不见了
				CommonUtils.showGlobalToast(owner.context.getString(R.string.resource_not_found));
			} else if (!TextUtils.isEmpty(owner.message.filePath) && new File(owner.message.filePath).exists()) {
				// This hides the holder's downloadButton rather than the tapped view, because here
				// the tap lands on the content layout.
				owner.downloadButton.setVisibility(View.GONE);
				TalkManager.getInstance().resendMsg(owner.message.msgSerialNum, owner.fromSelf);
			}
			break;
		case 3:
		case 4:
		case 5:
			if (!owner.downloading) {
				owner.downloading = true;
				// 打开文件
				File file = new File(owner.message.filePath);
				if (!file.exists()) {
					// 文件不见了
					CommonUtils.showGlobalToast(owner.context.getString(R.string.resource_not_found));
					owner.downloading = false;
					break;
				}
				File realFile = new File(file.getAbsolutePath());
				final String fileName = realFile.getName();
				// The extension keeps its leading dot and is lower-cased. For "Report.PDF",
				// dotIndex is 6 and ext is ".pdf". A name with no dot, or one whose only dot is at
				// index 0 such as ".nomedia", leaves ext null.
				final int dotIndex = fileName.lastIndexOf(".");
				String ext = null;
				if (dotIndex > 0) {
					ext = fileName.substring(dotIndex, fileName.length()).toLowerCase();
				}
				// Without an extension, or below without a MIME type for it, the file cannot be
				// opened by type, so the mms_file_save_to message with the file's absolute path is
				// shown instead.
				if (TextUtils.isEmpty(ext)) {
					CommonUtils.showGlobalToast(owner.context.getString(R.string.mms_file_save_to, file.getAbsolutePath()));
					owner.downloading = false;
					break;
				}
				String mimeType = FileUtil.getMimeType(ext);
				if (TextUtils.isEmpty(mimeType)) {
					CommonUtils.showGlobalToast(owner.context.getString(R.string.mms_file_save_to, file.getAbsolutePath()));
					owner.downloading = false;
					break;
				}
				try {
					MsgListActivity.remberViewMsgInTalkId = owner.message.talkId;
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(realFile), mimeType);
					owner.context.startActivity(i);
				} catch (Exception e) {
					// 手机不支持的文件类型
					CommonUtils.showGlobalToast(owner.context.getString(R.string.device_notsupport_ope));
				}
				owner.downloading = false;
			}
			break;
		default:
			break;
		}
	}
}
