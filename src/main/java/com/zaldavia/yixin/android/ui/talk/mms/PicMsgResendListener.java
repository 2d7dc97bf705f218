/*
 * Resends a picture message when its resend icon is tapped. It first checks that the local file
 * still exists and shows a toast instead if it does not.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class PicMsgResendListener implements android.view.View.OnClickListener {
	PicMsgResendListener(PicTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final void onClick(View view) {
		if (TextUtils.isEmpty(this.owner.message.filePath) || !new File(owner.message.filePath).exists()) {
			CommonUtils.showGlobalToast(this.owner.context.getString(R.string.mms_file_not_found));
		} else {
			// The tapped resend icon is hidden before the resend request.
			view.setVisibility(View.GONE);
			TalkManager.getInstance().resendMsg(this.owner.message.msgSerialNum, this.owner.fromSelf);
		}
	}

	private final PicTalkMsgView owner;
}
