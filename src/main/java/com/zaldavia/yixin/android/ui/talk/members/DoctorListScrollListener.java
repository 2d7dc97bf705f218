/*
 * Scroll listener that tells the doctor adapter when a fling is under way, so avatar requests wait
 * until the list settles.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.widget.AbsListView;

final class DoctorListScrollListener implements AbsListView.OnScrollListener {
    final SelectMyDoctorsActivity activity;

    DoctorListScrollListener(SelectMyDoctorsActivity selectmydoctorsactivity) {
        activity = selectmydoctorsactivity;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 2 is AbsListView.SCROLL_STATE_FLING. Idle and touch scrolling both count as not
        // scrolling, and both queue the pending avatars again.
        if (i == 2) {
            activity.mAdapter.setScrolling(true);
            return;
        } else {
            activity.mAdapter.setScrolling(false);
            return;
        }
    }
}
