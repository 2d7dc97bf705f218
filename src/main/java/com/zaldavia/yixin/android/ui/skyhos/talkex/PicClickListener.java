/*
 * Handles taps on a picture message bubble using the state of its PicMsgViewHolder. Status 8, 9,
 * 10, 11 or 13 checks external storage and starts a download. Status 14 or 15 first checks that
 * the thumbnail file exists, then opens TalkExPicViewActivity with talk_id and msgSerialNum
 * extras.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.talk.TalkExPicViewActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;

final class PicClickListener implements View.OnClickListener {
	final PicMsgViewHolder owner;

	PicClickListener(PicMsgViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (owner.msg.status) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
			/*
			 * 判断是否空间可用
			 */
			if (!StorageUtils.isExternalStorageMounted() || !StorageUtils.hasExternalStorageSpace()) { // 如果没有外存
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_no_external_storage_or_storage_full));
				owner.retryIcon.setVisibility(View.VISIBLE);
				return;
			}
			owner.progressView.setVisibility(View.VISIBLE);
			// 开始下载
			TalkExManager.getInstance().downloadMedia(owner.msg);
			break;
		case 14:
		case 15:
			// busy blocks a second open while this one runs, and it is reset on each exit from the
			// branch.
			if (owner.busy) {
				return;
			}
			owner.busy = true;

			// 判断缩略图是否存在
			if (TextUtils.isEmpty(owner.msg.thumbnailPath)) {
				// An empty thumbnailPath returns silently with no toast, unlike a path whose file
				// is missing.
				owner.busy = false;
				return;
			}
			// 判断文件是否存在
			File picFile = new File(owner.msg.thumbnailPath);
			if (!picFile.exists()) {
				CommonUtils.showToast(owner.context, owner.context.getString(R.string.err_file_not_found));
				owner.busy = false;
				return;
			}
			// 启动查看器
			Intent extraIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("talk_id", owner.msg.talkId);
			bundle.putString("msgSerialNum", owner.msg.msgSerialNum);
			extraIntent.putExtras(bundle);
			extraIntent.setClass(owner.context, TalkExPicViewActivity.class);
			// Recorded on the activity before the viewer starts, the same way the file branch does
			// it.
			MsgListExActivity.remberViewMsgInTalkId = owner.msg.talkId;
			owner.context.startActivity(extraIntent);
			owner.busy = false;
			break;
		default:
			break;
		}
	}
}
