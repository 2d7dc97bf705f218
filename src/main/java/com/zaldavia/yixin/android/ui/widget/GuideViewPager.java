/*
 * ViewPager whose swiping depends on one flag. With swipeEnabled false, both touch hooks return
 * false, so drags neither move pages nor are taken from child views, while setCurrentItem still
 * changes pages from code. The other overrides only pass through to ViewPager.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
