/*
 * Stores the inverse of the checkbox state under key.confirm.before.send.msg in AppContext.helper,
 * so checking the box stores false and unchecking it stores true.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.widget.CompoundButton;

import com.zaldavia.yixin.android.system.AppContext;

final class ConfirmSendCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MsgListActivity activity;

    ConfirmSendCheckListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppContext.helper.putBoolean("key.confirm.before.send.msg", !isChecked);
    }
}
