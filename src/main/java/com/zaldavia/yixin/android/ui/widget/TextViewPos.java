package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text field of the service editor that is chosen from a list instead of typed.
 */
public class TextViewPos extends TextView {

    public TextViewPos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
