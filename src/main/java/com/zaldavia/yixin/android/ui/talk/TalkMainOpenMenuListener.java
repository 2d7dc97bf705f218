/*
 * Click handler that asks for the right slide menu to open by broadcasting
 * action.open.right.slide.menu; whichever receiver is registered for that action does the opening.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.view.View;

final class TalkMainOpenMenuListener implements View.OnClickListener {
    final TalkMainUIActivity activity;

    TalkMainOpenMenuListener(TalkMainUIActivity argTalkActivity2) {
        activity = argTalkActivity2;
    }

    @Override
    public final void onClick(View argView1) {
        activity.sendBroadcast(new Intent("action.open.right.slide.menu"));
    }
}
