/*
 * Touch handler for a union service row that sets the server list view's checkFlog to true. It
 * returns false so the touch is not consumed and the row's click listener still fires.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.MotionEvent;
import android.view.View;

final class ServerItemTouchListener implements View.OnTouchListener {

    ServerItemTouchListener(UnionServerAdapter unionserveradapter) {
        adapter = unionserveradapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        adapter.activity.serverListView.checkFlog = true;
        return false;
    }

    final UnionServerAdapter adapter;
}
