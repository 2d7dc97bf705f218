/*
 * TextView whose hasFocusable always reports false, so a container that queries it treats the view
 * as holding no focusable content.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 自定义TextView 
 */
public class LinkTextView extends TextView {

    boolean       linkPending;
    boolean       linkEnabled = false;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

}
