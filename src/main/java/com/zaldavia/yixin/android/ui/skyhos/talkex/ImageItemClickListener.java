/*
 * Click handler for a message's error indicator: with the local file missing it shows a toast,
 * otherwise it hides the indicator and asks the manager to resend the message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class ImageItemClickListener implements View.OnClickListener {
		
		final TalkVoiceHolder holder;
		
		ImageItemClickListener(TalkVoiceHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			// An empty path and a file no longer on disk are handled the same way.
			if (TextUtils.isEmpty(holder.message.filePath) || !new File(holder.message.filePath).exists()) {
				CommonUtils.showToast(holder.context, holder.context.getString(R.string.local_image_invalid));
				return;
			}
			v.setVisibility(View.GONE);
			TalkExManager.getInstance().resendMsg(holder.message.msgSerialNum, holder.fromSelf);
		}
	}
