/*
 * Scroll listener for the main talk list that clears the focused view once the user starts
 * dragging the list; scroll positions and the other scroll states are ignored.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.AbsListView;

final class TalkListScrollListener implements AbsListView.OnScrollListener {
    final TalkMainUIActivity activity;

    TalkListScrollListener(TalkMainUIActivity argTalkActivity2) {
        activity = argTalkActivity2;
    }

    @Override
    public final void onScroll(AbsListView argAbsListView1, int argInt2, int argInt3, int argInt4) {}

    @Override
    public final void onScrollStateChanged(AbsListView argAbsListView1, int argInt2) {
        switch (argInt2) {
            case SCROLL_STATE_TOUCH_SCROLL:
                View v = activity.getCurrentFocus();
                // getCurrentFocus returns null when no view in the window has focus.
                if (v != null) {
	                v.clearFocus();
                }
                break;
        }
    }
}
