/*
 * Reruns the main talk search on every change to the search text by asking the activity for query
 * 2, the code that TalkMainDataThread handles as a keyword filter. The before-change and
 * after-change callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.text.Editable;
import android.text.TextWatcher;

final class TalkSearchTextWatcher implements TextWatcher {
    final TalkMainUIActivity activity;

    TalkSearchTextWatcher(TalkMainUIActivity argTalkActivity2) {
        activity = argTalkActivity2;
    }

    @Override
    public final void afterTextChanged(Editable argEditable1) {}

    @Override
    public final void beforeTextChanged(CharSequence argCharSequence1, int argInt2, int argInt3, int argInt4) {}

    @Override
    public final void onTextChanged(CharSequence argCharSequence1, int argInt2, int argInt3, int argInt4) {
        activity.startQuery(2);
    }
}
