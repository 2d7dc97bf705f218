/*
 * Touch handler for a member row that sets the member list view's checkFlog to true. It returns
 * false so the touch is not consumed and the row's click listener still runs.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.MotionEvent;
import android.view.View;

final class MemberItemTouchListener implements View.OnTouchListener {

    MemberItemTouchListener(MemberListAdapter memberlistadapter) {
        adapter = memberlistadapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        adapter.activity.memberListView.checkFlog = true;
        return false;
    }

    final MemberListAdapter adapter;
}
