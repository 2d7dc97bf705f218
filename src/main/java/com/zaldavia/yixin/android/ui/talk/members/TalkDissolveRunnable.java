/*
 * Background task that asks the activity's talk manager to clear the talk with the activity's talk
 * id, reaching the activity through the confirm listener.
 */
package com.zaldavia.yixin.android.ui.talk.members;

final class TalkDissolveRunnable implements Runnable {
    final TalkDissolveConfirmListener owner;

    TalkDissolveRunnable(TalkDissolveConfirmListener talkdissolveconfirmlistener) {
        owner = talkdissolveconfirmlistener;
    }

    public final void run() {
        owner.activity.mTalkManager.clearTalk(owner.activity.mTalkid);
    }
}
