/*
 * Reruns the activity's startQuery with argument 2 on every change to the watched text. That is
 * one query per keystroke, with no delay and no check on the text itself.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.text.Editable;
import android.text.TextWatcher;

final class TalkMainSearchTextWatcher
    implements TextWatcher
{
    final TalkMainActivity activity;

    TalkMainSearchTextWatcher(TalkMainActivity talkmainactivity)
    {
        super();
        activity = talkmainactivity;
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
        activity.startQuery(2);
    }
}
