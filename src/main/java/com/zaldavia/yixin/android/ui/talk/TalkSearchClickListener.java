/*
 * Click handler on the main screen's search box that makes the text cursor visible when the box is
 * tapped.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

final class TalkSearchClickListener implements View.OnClickListener {
    final TalkMainUIActivity activity;

    TalkSearchClickListener(TalkMainUIActivity argTalkActivity2) {
        activity = argTalkActivity2;
    }

    @Override
    public final void onClick(View argView1) {
        activity.mSearchEditText.setCursorVisible(true);
    }
}
