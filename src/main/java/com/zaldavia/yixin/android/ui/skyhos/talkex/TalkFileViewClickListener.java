/*
 * Handles taps on a file message's bubble by status: status 2 repeats the retry-button resend, and
 * statuses 3, 4 and 5 open the local file in another app through an ACTION_VIEW intent typed by
 * its extension. Other statuses do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;

final class TalkFileViewClickListener implements OnClickListener {
	final TalkFileView owner;

	TalkFileViewClickListener(TalkFileView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		switch (owner.msg.status) {
		case 2: {
			// 检查文件路径是否正确
			if (TextUtils.isEmpty(owner.msg.filePath)
					|| !new File(owner.msg.filePath).exists()) {
				CommonUtils.showToast(owner.context, owner.context
						.getString(R.string.msg_file_not_exist));
				return;
			}
			// Hides the owner's retry button rather than the tapped view, because this listener
			// sits on the bubble.
			owner.retryButton.setVisibility(View.GONE);
			TalkExManager.getInstance().resendMsg(owner.msg.msgSerialNum,
					owner.fromSelf);
			break;
		}

		case 3:
		case 4:
		case 5:
			// fileOpening is set here and cleared on every exit of this branch, so a tap arriving
			// while it is true is dropped.
			if (!owner.fileOpening) {
				owner.fileOpening = true;
				// 查看文件
				File file = new File(owner.msg.filePath);
				if (!file.exists()) {
					CommonUtils.showToast(owner.context, owner.context
							.getString(R.string.msg_file_not_exist));
					owner.fileOpening = false;
					return;
				}
				File targetFile = new File(file.getAbsolutePath());
				// 获取文件类型
				String fileName = targetFile.getName();
				String extendName = null;
				// Takes the extension with its dot, lowercased: 'Report.PDF' gives '.pdf'; 'notes'
				// (no dot) and '.profile' (dot at 0) give null and end in the open-failed toast
				// below.
				int dot = fileName.lastIndexOf(".");
				if (dot > 0) {
					extendName = fileName.substring(dot, fileName.length())
							.toLowerCase();
				}

				if (TextUtils.isEmpty(extendName)) {
					CommonUtils.showToast(owner.context, owner.context
							.getString(R.string.msg_file_open_failed,
									file.getAbsolutePath()));
					owner.fileOpening = false;
					return;
				}

				String type = FileUtil.getMimeType(extendName);
				if (TextUtils.isEmpty(type)) {
					CommonUtils.showToast(owner.context, owner.context
							.getString(R.string.msg_file_open_failed,
									file.getAbsolutePath()));
					owner.fileOpening = false;
					return;
				}

				try {
					// Records the talk id in a static field of MsgListExActivity before leaving
					// the screen.
					MsgListExActivity.remberViewMsgInTalkId = owner.msg.talkId;
					// 调用系统浏览器
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(targetFile), type);
					owner.context.startActivity(intent);
				} catch (Exception e) {
					// Any exception from startActivity, such as no installed app handling the MIME
					// type, shows this toast instead of crashing.
					CommonUtils.showToast(owner.context, owner.context
							.getString(R.string.msg_file_open_no_browser));
				}
				owner.fileOpening = false;
			}
			break;
		}
	}
}
