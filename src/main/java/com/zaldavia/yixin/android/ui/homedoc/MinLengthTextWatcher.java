/*
 * Keeps a dialog's negative button enabled only while the watched text has at least 8 characters,
 * re-evaluating on every text change.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class MinLengthTextWatcher implements TextWatcher {
    private final DialogBuilder dialogBuilder;
    final KserRecItemDetailActivity activity;

    MinLengthTextWatcher(KserRecItemDetailActivity kserRecItemDetailActivity, DialogBuilder dialogBuilder) {
        this.activity = kserRecItemDetailActivity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Empty or null text counts as too short; e.g. 7 characters disable the button and 8
        // enable it.
        if (!TextUtils.isEmpty(text) && text.length() >= 8) {
            this.dialogBuilder.setNegativeEnabled(true);
        } else {
            this.dialogBuilder.setNegativeEnabled(false);
        }
    }

    /**
     * Only onTextChanged reacts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
