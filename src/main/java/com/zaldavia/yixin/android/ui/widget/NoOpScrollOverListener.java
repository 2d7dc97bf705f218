/*
 * ScrollOverCallback whose four methods return false for every input: no touch is intercepted, the
 * list is never reported at top or bottom, and canScroll always says no.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.MotionEvent;

final class NoOpScrollOverListener implements ScrollOverCallback
{
    final ScrollOverListView view;
    
    NoOpScrollOverListener(final ScrollOverListView view) {
        this.view = view;
    }
    
    @Override
    public final boolean onInterceptTouch(final MotionEvent motionEvent, final int n) {
        return false;
    }
    
    @Override
    public final boolean isAtTop() {
        return false;
    }
    
    @Override
    public final boolean canScroll(final int n) {
        return false;
    }
    
    @Override
    public final boolean isAtBottom() {
        return false;
    }
}
