/*
 * Keeps the clear button's enabled state in step with the search text: any text enables it, and
 * empty or null text disables it. Only onTextChanged does anything; the before and after callbacks
 * are empty.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.text.Editable;
import android.text.TextWatcher;

final class UseSearchMainTextWatcher implements TextWatcher {

    final UseSearchMainActivity activity;

    UseSearchMainTextWatcher(final UseSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        // This runs on every edit, including text set from code, so the button is re-checked each
        // time the text changes.
        if (s != null && s.length() > 0) {
            activity.mBtnClear.setEnabled(true);
        } else {
            activity.mBtnClear.setEnabled(false);
        }
    }
}
