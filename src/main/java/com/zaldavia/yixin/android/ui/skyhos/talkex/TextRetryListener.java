/*
 * Resends the owner's bound text message on a retry-button tap, hiding the button first, with no
 * file check, unlike the file and picture retry handlers.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.manager.TalkExManager;

final class TextRetryListener implements OnClickListener {
	final TalkTextView owner;

	TextRetryListener(TalkTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		arg0.setVisibility(View.GONE);
		TalkExManager.getInstance().resendMsg(owner.msg.msgSerialNum, owner.fromSelf);
	}
}
