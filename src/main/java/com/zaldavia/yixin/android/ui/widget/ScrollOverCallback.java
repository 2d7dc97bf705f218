package com.zaldavia.yixin.android.ui.widget;

import android.view.MotionEvent;

/**
 * Touch and scroll-limit queries; NoOpScrollOverListener answers false to each.
 */
public interface ScrollOverCallback
{
    boolean onInterceptTouch(MotionEvent motionEvent, int n);
    
    boolean isAtTop();
    
    boolean canScroll(int n);
    
    boolean isAtBottom();
}
