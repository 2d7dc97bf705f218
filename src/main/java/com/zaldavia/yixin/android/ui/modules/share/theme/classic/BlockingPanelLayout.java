package com.zaldavia.yixin.android.ui.modules.share.theme.classic;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class BlockingPanelLayout extends LinearLayout
{
    final ClassicSharePanel owner;

    BlockingPanelLayout(final ClassicSharePanel owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    // consumes every touch so that taps on the panel do not reach the root layout
    public final boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }
}
