/*
 * Dialog button listener that asks the activity to add a friend, using the uid and role read from
 * the activity's mTempUid and mTempRole at click time and the trimmed text of the given EditText
 * as the name.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddFriendListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;
    private final EditText nameInput;

    AddFriendListener(MsgListActivity activity, EditText editText) {
        this.activity = activity;
        this.nameInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.addFriend(activity.mTempUid, activity.mTempRole, nameInput.getText().toString().trim());
    }
}
