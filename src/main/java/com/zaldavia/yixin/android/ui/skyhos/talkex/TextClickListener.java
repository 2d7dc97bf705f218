/*
 * Handles taps on a text message's content: for status 2 it hides the owner's retry button and
 * resends through TalkExManager, and every other status is ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.manager.TalkExManager;

final class TextClickListener implements OnClickListener {
	final TalkTextView owner;

	TextClickListener(TalkTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
        switch (owner.msg.status) {
            case 2: {
                owner.retryButton.setVisibility(View.GONE);
                TalkExManager.getInstance().resendMsg(owner.msg.msgSerialNum, owner.fromSelf);
            }
                break;
            default:
                break;
        }
    }
}
