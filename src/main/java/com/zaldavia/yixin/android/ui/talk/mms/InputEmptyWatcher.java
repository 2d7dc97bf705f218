/*
 * Text watcher that keeps a dialog button in step with an input: each change enables the
 * DialogBuilder's negative button when the text is non-empty and disables it when empty.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class InputEmptyWatcher implements TextWatcher {

    final MsgListActivity activity;
    private final DialogBuilder sendButtonController;

    InputEmptyWatcher(MsgListActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.sendButtonController = builder;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty only checks for null or zero length, so a lone space still enables the
        // button.
        sendButtonController.setNegativeEnabled(!TextUtils.isEmpty(s));
    }
}
