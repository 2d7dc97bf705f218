/*
 * A tap runs SelectMyFriendActivity's query 2, the search by filter text, which falls back to the
 * nearby list when the text is empty.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {
    final SelectMyFriendActivity activity;

    QueryClickListener(SelectMyFriendActivity selectdoctoractivity) {
        this.activity = selectdoctoractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startQuery(2);
    }
}
