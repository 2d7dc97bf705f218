package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that tells its owner (a ScrollOverCallback) when a drag goes on past its top or its
 * bottom, and lets the owner take the drag over.
 */
public class ScrollOverListView extends ListView {

    private ScrollOverCallback callback = new NoOpScrollOverListener(this);

    private float lastY;

    public ScrollOverListView(Context context) {
        super(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnScrollOverListener(ScrollOverCallback callback) {
        this.callback = callback;
    }

    /**
     * @return true when the first row is shown from its top edge, or the list is empty
     */
    final boolean isShowingTop() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    /**
     * @return true when the last row is shown down to its bottom edge, or the list is empty
     */
    final boolean isShowingBottom() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        int delta = (int) (y - lastY);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            callback.onInterceptTouch(ev, 0);
            break;
        case MotionEvent.ACTION_MOVE:
            lastY = y;
            if (callback.onInterceptTouch(ev, delta)) {
                return true;
            }
            if (delta > 0 && isShowingTop() && callback.isAtTop()) {
                return true;
            }
            if (delta < 0 && isShowingBottom() && callback.isAtBottom()) {
                return true;
            }
            if (!callback.canScroll(delta)) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (callback.onInterceptTouch(ev, delta)) {
                // the owner took the drag: the rows must not see it as a click
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
