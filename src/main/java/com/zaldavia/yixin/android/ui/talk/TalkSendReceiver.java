/*
 * Broadcast receiver for the main talk screen. On action.send.talk it opens
 * SelectTalkMemberActivity for a result with a custom transition, and it ignores any other action.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.yixin.android.ui.talk.members.SelectTalkMemberActivity;

final class TalkSendReceiver extends BroadcastReceiver {
	final TalkMainUIActivity activity;
	private TalkSendReceiver(TalkMainUIActivity argTalkActivity2) {
		activity = argTalkActivity2;
	}
	/**
	 * The byte argument is passed to nothing; this constructor only delegates to the private one.
	 */
	TalkSendReceiver(TalkMainUIActivity argTalkActivity2, byte argByte3) {
		this(argTalkActivity2);
	}
	@Override
	public final void onReceive(Context argContext1, Intent argIntent2) {
        String action = argIntent2.getAction();
        // An intent with a null or empty action returns here as well.
        if (TextUtils.isEmpty(action) || !"action.send.talk".equals(action)) {
            return;
        }
        // The member picker reports back to the talk screen under request code 1.
        Intent intent = new Intent(activity, SelectTalkMemberActivity.class);
        activity.startActivityForResult(intent, 1);
        // The two resource ids are the enter and exit animations for the new screen, applied right
        // after starting it.
        activity.overridePendingTransition(2130968602, 2130968603);
    }
}
