package com.zaldavia.yixin.android.ui.widget;

import com.a.a.a;
import com.a.a.c;

/**
 * When the animation ends, restores full opacity and reports this view's id to the end listener.
 */
final class RippleAnimatorListener extends c
{
    final RippleView rippleView;
    
    RippleAnimatorListener(final RippleView rippleView) {
        this.rippleView = rippleView;
    }
    
    @Override
    public final void b(final a animation) {
        RippleView.access$1600(this.rippleView);
        final RippleView rippleView = this.rippleView;
        // Both branches set alpha to 1.0 before the listener is called.
        if (com.a.c.a.a.a) {
            com.a.c.a.a.a(rippleView).a(1.0f);
        }
        else {
            rippleView.setAlpha(1.0f);
        }
        // listener must be non-null here, because it is not checked.
        this.rippleView.listener.onEndDraw(this.rippleView.getId());
    }
}
