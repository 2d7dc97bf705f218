/*
 * When a ripple animation ends, resets the RippleView, restores its alpha to 1 and reports its
 * view id to the view's RippleEndListener.
 */
package com.zaldavia.yixin.android.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.animation.AnimatorProxy;

final class RippleAnimatorListener extends AnimatorListenerAdapter
{
    final RippleView rippleView;
    
    RippleAnimatorListener(final RippleView rippleView) {
        this.rippleView = rippleView;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animation) {
        RippleView.resetRipple(this.rippleView);
        final RippleView rippleView = this.rippleView;
        // NineOldAndroids sets NEEDS_PROXY on platforms without View.setAlpha, where the alpha
        // goes through an AnimatorProxy wrapper instead.
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(rippleView).setAlpha(1.0f);
        }
        else {
            rippleView.setAlpha(1.0f);
        }
        this.rippleView.listener.onEndDraw(this.rippleView.getId());
    }
}
