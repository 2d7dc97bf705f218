/*
 * Enables the dialog's negative button only while the watched field holds text, so an empty entry
 * can't be submitted. It checks on every change and leaves the before and after callbacks empty.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class TalkMainFirstInputWatcher
    implements TextWatcher
{
    final TalkMainActivity activity;
    private final DialogBuilder submitButton;

    TalkMainFirstInputWatcher(TalkMainActivity talkmainactivity, DialogBuilder dialogbuilder)
    {
        super();
        activity = talkmainactivity;
        submitButton = dialogbuilder;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // TextUtils.isEmpty also treats null as empty, so a null sequence disables the button.
        submitButton.setNegativeEnabled(!TextUtils.isEmpty(charsequence));
    }
}
