/*
 * Background task that asks the talk manager to send sendTalkOwner for the activity reached
 * through its listener's talk id.
 */
package com.zaldavia.yixin.android.ui.talk.members;

final class TalkTaskRunnable implements Runnable {
	final ProgressConfirmListener owner;
	
	TalkTaskRunnable(ProgressConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.mTalkManager.sendTalkOwner(owner.activity.mTalkid);
	}
}
