/*
 * Handles taps on an image bubble by status. Statuses 8, 9, 10, 11 and 13 start a media download
 * when external storage is mounted and has space, and otherwise show the retry icon. Statuses 14
 * and 15 open TalkPicViewActivity for the message, identified by talk id and serial number. Other
 * statuses do nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.talk.TalkPicViewActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
	final ImageMsgView owner;

	ImageClickListener(ImageMsgView imageMsgView) {
		owner = imageMsgView;
	}

	@Override
	public final void onClick(View v) {
		switch (owner.message.status) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
			if (StorageUtils.isExternalStorageMounted()
					&& StorageUtils.hasExternalStorageSpace()) {
				owner.progressLayout.setVisibility(View.VISIBLE);
				TalkManager.getInstance().downloadMediaFile(owner.message);
			} else {
				CommonUtils
						.showGlobalToast(owner.context
								.getString(R.string.sdcard_is_unvalid));
				owner.retryIcon.setVisibility(View.VISIBLE);
			}
			break;

		case 14:
		case 15:
			if (!owner.busy) {
				owner.busy = true;

				// An empty path returns silently, unlike a missing file, which shows a toast.
				if (TextUtils.isEmpty(owner.message.filePath)) {
					owner.busy = false;

					break;
				}

				File file = new File(owner.message.filePath);
				if (!file.exists()) {
					CommonUtils.showGlobalToast(owner.context
							.getString(R.string.resource_not_found));
					owner.busy = false;

					break;
				}

				Intent intent = new Intent();

				Bundle bundle = new Bundle();
				// The image is identified only by these two keys; no path or bitmap is passed.
				bundle.putString("talk_id", owner.message.talkId);
				bundle.putString("msgSerialNum",
						owner.message.msgSerialNum);
				intent.putExtras(bundle);

				MsgListActivity.remberViewMsgInTalkId = owner.message.talkId;
				intent.setClass(owner.context, TalkPicViewActivity.class);
				owner.context.startActivity(intent);

				// Cleared right after startActivity, so busy covers only this block.
				owner.busy = false;
			}
			break;

		default:
			break;
		}
	}
}
