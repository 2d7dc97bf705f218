package com.zaldavia.yixin.android.ui.modules.share.theme.classic;

import android.view.animation.Animation;

/**
 * Closes the panel once its exit animation has played.
 */
final class CancelClickListener implements Animation.AnimationListener {

	final ClassicSharePanel panel;

	CancelClickListener(ClassicSharePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.finish();
	}
}
