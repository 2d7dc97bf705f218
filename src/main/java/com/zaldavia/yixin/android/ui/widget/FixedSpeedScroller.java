/*
 * Scroller whose scrolls all run for a fixed 1000 ms, whatever duration the caller asks for.
 * attachToPager swaps it into a ViewPager so page changes animate at that speed.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public final class FixedSpeedScroller extends Scroller
{
    private int duration;
    
    public FixedSpeedScroller(final Context context) {
        super(context);
        this.duration = 1000;
    }
    
    @Override
    public final void startScroll(final int n, final int n2, final int n3, final int n4, final int n5) {
        super.startScroll(n, n2, n3, n4, this.duration);
    }
    
    /**
     * The four-argument form is overridden too; otherwise it would use Scroller's default
     * duration.
     */
    @Override
    public final void startScroll(final int n, final int n2, final int n3, final int n4) {
        super.startScroll(n, n2, n3, n4, this.duration);
    }
    
    public final void attachToPager(final ViewPager viewPager) {
        try {
            final Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(viewPager, this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
