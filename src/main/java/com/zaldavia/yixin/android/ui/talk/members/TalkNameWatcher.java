/*
 * Text watcher for a talk-name input that enables the dialog's negative button only while the text
 * is non-empty; the other two callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class TalkNameWatcher implements TextWatcher {
    final TalkSingleManagerActivity activity;
    private final DialogBuilder dialog;

    TalkNameWatcher(TalkSingleManagerActivity talksinglemanageractivity, DialogBuilder dialogbuilder) {
        activity = talksinglemanageractivity;
        dialog = dialogbuilder;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Uses the new text passed in rather than reading the view, so the button state follows
        // each keystroke, including clearing the field.
        dialog.setNegativeEnabled(!TextUtils.isEmpty(charsequence));
    }
}
