package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that knows the position of the list row it shows; the owner sets position directly.
 */
public class TextViewPos extends TextView {

    public int position;

    public TextViewPos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
