/*
 * EditText that listens to its own text and, on every change, hands the whole current text and its
 * position number to textChangeListener, if one is set. position and the listener are public
 * fields set by the owner. Only onTextChanged does work; the other two callbacks are empty.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带位置的输入框，文本变化时通知监听器
 */
public class HomeDocManagerEditTextPos extends EditText implements TextWatcher {

    public int position = 0;
    public TextChangeListener textChangeListener = null;

    public HomeDocManagerEditTextPos(final Context context,
                                     final AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (textChangeListener != null) {
            textChangeListener.onPositionChanged(s, position);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
