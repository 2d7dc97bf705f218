/*
 * Opens the message list for a tapped business talk session. It reads the session at the tapped
 * position from the activity's adapter and extracts the uid from its talk id. It then calls
 * TalkExManager with false when the session state is 0 and true for any other state.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.FileUtil;

final class BusinessTalkItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessTalkUIActivity activity;

    BusinessTalkItemClickListener(BusinessTalkUIActivity argBusinessTalkUIActivity) {
        activity = argBusinessTalkUIActivity;
    }

    @Override
	public final void onItemClick(AdapterView<?> argAdapterView1, View argView2, int argInt3, long argLong4) {
        TalkSession session = (TalkSession)activity.mTalksData.getItem(argInt3);
        // Long.valueOf below throws NumberFormatException if this uid is not a decimal number.
        String uid = FileUtil.extractUid(session.talkId);
        if (session.state == 0) {
            TalkExManager.openMsgListHidingName(activity, session.talkId, Long.valueOf(uid), false);
        } else {
        	TalkExManager.openMsgListHidingName(activity, session.talkId, Long.valueOf(uid), true);
        }
    }
}
