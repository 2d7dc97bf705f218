/*
 * A RelativeLayout that reports its own height changes. Each time its size changes, and only if a
 * handler has been set through the static setter, it posts a KeyboardVisibilityRunnable that
 * carries this view and the new height. The handler field is static, so one handler serves every
 * instance.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

    boolean initialized = false;
    int screenHeight;
    static int counter = 0;

    static Handler handler;

    public ResizeLayout(Context c) {
        super(c);
        // The context is cast to Activity, so the view must be built from an Activity context; any
        // other context throws ClassCastException.
        screenHeight = ((Activity)c).getWindowManager().getDefaultDisplay().getHeight();
    }
    public ResizeLayout(Context c, AttributeSet a) {
        super(c, a);
        screenHeight = ((Activity)c).getWindowManager().getDefaultDisplay().getHeight();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(handler != null) { handler.post(new KeyboardVisibilityRunnable(this, h)); }
    }

    public static void setHandler(Handler hand) {
        handler = hand;
    }


    public static void resetCounter() {
        counter = 0;
    }


}
