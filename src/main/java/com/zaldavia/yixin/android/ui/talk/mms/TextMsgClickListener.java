/*
 * Resends a text message when its bubble is tapped while its status is 2, hiding the resend icon
 * first; any other status ignores the tap.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

import com.zaldavia.yixin.android.manager.TalkManager;

final class TextMsgClickListener implements android.view.View.OnClickListener {
	TextMsgClickListener(TextTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final void onClick(View view) {
		switch (this.owner.message.status) {
		case 2:
			this.owner.resendView.setVisibility(View.GONE);
			TalkManager.getInstance().resendMsg(this.owner.message.msgSerialNum, this.owner.isSelf);
			break;
		}
	}

	private final TextTalkMsgView owner;
}
