/*
 * Handles taps on a file message bubble, reading and writing the state of the FileMsgViewHolder it
 * was built with. For status 14 or 15 it finds a MIME type from the local file's extension and
 * asks the system to open the file with an ACTION_VIEW intent. For status 8 or 13 it checks
 * external storage and starts a download through TalkExManager. The holder's busy flag blocks a
 * second open while one is in progress, so every exit from that branch must clear it.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;

final class FileClickListener implements View.OnClickListener {
	final FileMsgViewHolder owner;

	FileClickListener(FileMsgViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The retry icon is hidden up front. The download branch shows it again only when storage
		// is unavailable, so a failed check leaves the retry option visible.
		owner.retryIcon.setVisibility(View.GONE);
		switch (owner.msg.status) {
		case 14:
		case 15:
			if (owner.busy) {
				return;
			}
			owner.busy = true;

			File file = new File(owner.msg.filePath);
			if (!file.exists()) {
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_file_not_found));
				owner.busy = false;
				return;
			}

			File objectFile = new File(file.getAbsolutePath());
			// 获得扩展名
			String name = objectFile.getName();
			String extendName = null;

			// pos > 0 rules out names with no dot and names whose only dot is the first character.
			// For "Report.PDF", pos is 6 and extendName becomes ".pdf", with the dot included.
			int pos = name.lastIndexOf(".");
			if (pos > 0) { // 有扩展名
				int len = name.length();
				extendName = name.substring(pos, len).toLowerCase();
			}
			if (TextUtils.isEmpty(extendName)) {
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_cant_open_file, file.getAbsolutePath()));
				owner.busy = false;
				return;
			}
			String mimeType = FileUtil.getMimeType(extendName);
			if (TextUtils.isEmpty(mimeType)) {
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_cant_open_file, file.getAbsolutePath()));
				owner.busy = false;
				return;
			}
			/*
			 * 到此处表示没有问题
			 */
			try { // 开始查看
				MsgListExActivity.remberViewMsgInTalkId = owner.msg.talkId;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(objectFile), mimeType);
				owner.context.startActivity(intent);
			} catch (Exception e) {
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_no_app_can_open_this_type_of_file));
			}
			owner.busy = false;
			break;
		case 8:
		case 13:
			/*
			 * 判断是否空间可用
			 */
			if (!StorageUtils.isExternalStorageMounted()
					|| !StorageUtils.hasExternalStorageSpace()) { // 如果没有外存
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_no_external_storage_or_storage_full));
				owner.retryIcon.setVisibility(View.VISIBLE);
				return;
			}
			owner.progressLayer.setVisibility(View.VISIBLE);
			// 开始下载
			TalkExManager.getInstance().downloadMedia(owner.msg);
			break;
		default:
			break;
		}
	}
}
