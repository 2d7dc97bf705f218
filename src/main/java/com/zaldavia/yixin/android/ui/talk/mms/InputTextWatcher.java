/*
 * Keeps the activity's send button enabled only while the input text is non-empty, checking after
 * every edit; the before and after callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher
{
    final MsgListActivity activity;

    InputTextWatcher(MsgListActivity parent)
    {
        activity = parent;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 发送文字按钮状态改变
        activity.mSendBnt.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }
}
