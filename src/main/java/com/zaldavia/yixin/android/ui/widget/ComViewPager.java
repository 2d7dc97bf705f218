/*
 * A pager that returns false from both onTouchEvent and onInterceptTouchEvent, so it neither
 * swipes nor takes touches from its children. Pages change only through setCurrentItem, and the
 * other overrides pass straight to ViewPager.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ComViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ComViewPager(Context context) {
        super(context);
    }

    public ComViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Returning false leaves touches that reach the pager itself unconsumed, so they go back up to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
