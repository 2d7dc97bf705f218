/*
 * Watches SelectMyFriendActivity's filter text: when the text becomes empty, the nearby list is
 * reloaded with query 1, and the list is redrawn on every change. Non-empty text starts no search
 * here; QueryClickListener does that.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FriendSearchWatcher implements TextWatcher {
    final SelectMyFriendActivity activity;

    FriendSearchWatcher(SelectMyFriendActivity friendActivity) {
        this.activity = friendActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s = activity.etFilter.getText().toString();
        if (TextUtils.isEmpty(s)) {
            activity.startQuery(1);
        }
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
