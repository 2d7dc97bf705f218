/*
 * Watches the search dialog's text field and enables the DialogBuilder's negative button only
 * while the text is non-empty.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class SearchTextWatcher implements TextWatcher {
    final TalkMainUIActivity activity;

    private final DialogBuilder buttonClearText;

    SearchTextWatcher(TalkMainUIActivity toplbar,
            DialogBuilder buttoncleartext) {
        super();
        this.activity = toplbar;
        this.buttonClearText = buttoncleartext;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i,
            int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
        // An empty or null sequence disables the button, because TextUtils.isEmpty covers both
        // cases.
        this.buttonClearText
                .setNegativeEnabled(!TextUtils.isEmpty(charsequence));
    }
}
