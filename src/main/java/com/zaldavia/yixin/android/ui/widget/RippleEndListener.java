package com.zaldavia.yixin.android.ui.widget;

/**
 * Told the id of the view whose ripple animation just ended.
 */
public interface RippleEndListener
{
    void onEndDraw(int n);
}
