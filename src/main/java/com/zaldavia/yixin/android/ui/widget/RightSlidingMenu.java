/*
 * A horizontal scroll view that slides a menu panel in beside full-width content. On the first
 * measure pass it takes its LinearLayout child and sizes child 0, the content, to the screen width
 * and child 1, the menu, to the screen width minus margin. Scroll x 0 shows the content and scroll
 * x menuWidth shows the menu. The touch handlers decide whether a drag may start and, on release,
 * snap to one end; openMenu and closeMenu do the same from code, and menuOpen records the end last
 * chosen.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;

public class RightSlidingMenu extends HorizontalScrollView {
    private boolean initialized;
    private int screenWidth;
    
    /**
     * Value in pixels. The menu is the screen width minus this value, and in edge mode a drag on a
     * closed menu must begin within this distance of the right edge. A layout attribute can
     * replace it.
     */
    private int margin = 50;
    private int menuWidth;
    private boolean menuOpen;
    
    private LinearLayout container;
    private ViewGroup menuView;
    private ViewGroup contentView;
    private boolean slidingEnabled = true;
    private int touchMode = 0;
    public RightSlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public RightSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RightSlidingMenu, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int atr = a.getIndex(i);
            switch (atr) {
            // Only the first styleable attribute is read. If its value cannot be read as a size,
            // it falls back to 50 dp converted to pixels for this display.
            case 0:
                margin = a.getDimensionPixelSize(atr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()));
                break;
            }
        }
        a.recycle();
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The screen width is read only once, here, so a later change in width does not alter the
        // sizes set in onMeasure.
        screenWidth = outMetrics.widthPixels;
    }
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Runs once. The layout must hold a LinearLayout whose first two children are ViewGroups,
    	// content then menu, or the casts fail. For example, a 1080 px screen with a 150 px margin
    	// gives a 930 px menu.
    	if(!initialized){
    		this.container=(LinearLayout)getChildAt(0);
    		this.contentView=(ViewGroup)container.getChildAt(0);
    		this.menuView=(ViewGroup)container.getChildAt(1);
    		menuWidth=menuView.getLayoutParams().width=screenWidth-margin;
    		contentView.getLayoutParams().width=screenWidth;
    		initialized=true;
    	}
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
       super.onLayout(changed, l, t, r, b);
       // The scroll position is reset only when the bounds change, not on every layout pass.
       if(changed){
           this.scrollTo(-menuWidth, 0);
       }
    }
    /**
     * @return true while the menu is shown
     */
    public final boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Slides the menu into view, as a drag past half its width does.
     */
    public final void openMenu() {
        this.smoothScrollTo(menuWidth, 0);
        menuOpen = true;
    }

    /**
     * Slides back to the content, smoothly or at once.
     */
    public final void closeMenu(boolean smooth) {
        if (smooth) {
            this.smoothScrollTo(0, 0);
        } else {
            this.scrollTo(0, 0);
        }
        menuOpen = false;
    }

    /**
     * While disabled, dragging does not move the menu.
     */
    public final void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /**
     * Where a drag may start: 0 near the screen's edge only, 1 anywhere, 2 nowhere.
     */
    public final void setCurrentPage(int touchMode) {
        this.touchMode = touchMode;
    }

    public final ViewGroup getMenuView() {
        return menuView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || touchMode == 2) {
            return false;
        }
        // In edge mode a closed menu is dragged open only from the right edge strip.
        if (touchMode == 0 && !menuOpen && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() < getWidth() - margin) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With sliding off, or in mode 2, the gesture is not consumed here.
        if (!slidingEnabled || touchMode == 2) {
            return false;
        }
    	boolean toReturn=true;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // A release snaps to the nearer end: with a 930 px menu, scroll x of 465 or more opens
            // it and anything less closes it. The scroll view's own onTouchEvent never receives
            // the release, so its release handling does not run.
            if (getScrollX() >= menuWidth / 2) {
               this.smoothScrollTo(menuWidth, 0);
               menuOpen=true;
            } else {
                this.smoothScrollTo(0, 0);
                menuOpen=false;
            }
           break;
        default:
        	toReturn=super.onTouchEvent(ev);
        	break;
        }
        return toReturn;
    }
}
