/*
 * Background work for ClearTalkListener: reaches the talk manager through the listener's activity
 * and clears the talk named by the static MsgListActivity.currTalkId.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

final class ClearTalkRunnable implements Runnable {

    final ClearTalkListener clearListener;

    ClearTalkRunnable(ClearTalkListener listener) {
        this.clearListener = listener;
    }

    @Override
    public final void run() {
        clearListener.activity.mTalkManager.clearTalk(MsgListActivity.currTalkId);
    }
}
