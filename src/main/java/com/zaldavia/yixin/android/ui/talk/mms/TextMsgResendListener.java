/*
 * Hides the tapped resend icon and asks TalkManager to resend the owner's message, without
 * checking the message status.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

import com.zaldavia.yixin.android.manager.TalkManager;

final class TextMsgResendListener implements android.view.View.OnClickListener {
	TextMsgResendListener(TextTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final void onClick(View view) {
		view.setVisibility(View.GONE);
		TalkManager.getInstance().resendMsg(this.owner.message.msgSerialNum, this.owner.isSelf);
	}

	private final TextTalkMsgView owner;
}
