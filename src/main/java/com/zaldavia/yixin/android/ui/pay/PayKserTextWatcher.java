/*
 * TextWatcher that turns the dialog's negative button on or off as the user types, enabling it
 * only once the text reaches 8 characters. It counts the raw text, so leading or trailing spaces
 * count here even though PayKserPriceConfirmListener trims them before its own 8-character check.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class PayKserTextWatcher implements TextWatcher {
    final PayKserMainActivity activity;
    private final DialogBuilder dialogBuilder;

    PayKserTextWatcher(PayKserMainActivity payKserMainActivity, DialogBuilder dialogBuilder) {
        this.activity = payKserMainActivity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This runs on every edit, including a paste or delete. For example, 7 characters disable
        // the button and typing an 8th enables it.
        if (TextUtils.isEmpty(charSequence) || charSequence.length() < 8) {
            this.dialogBuilder.setNegativeEnabled(false);
        } else {
            this.dialogBuilder.setNegativeEnabled(true);
        }
    }
}
