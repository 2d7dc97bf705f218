/*
 * Runs one-shot property animations on a View through the nineoldandroids library. Each public
 * method builds an AnimatorSet, plays its animators together and starts it at once; the slide
 * methods share slideWithFade, which pairs a horizontal translation with a fade from half to full
 * opacity.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Animation utilities class
 * 
 */
public final class AnimationHelper {
	/**
	 * Shrinks the view to 70% and back on both axes; the listener, if given, receives the set's
	 * events.
	 */
	public static void animateScale(final View view,
			AnimatorListener listener) {
		float[] value = new float[] { 1f, 0.7f, 1f };
		float px = view.getWidth() / 2.0f;
		// Where the library needs a proxy, the pivot is set through its wrapper rather than on the
		// view.
		if (AnimatorProxy.NEEDS_PROXY) {
			AnimatorProxy.wrap(view).setPivotX(px);
		} else {
			view.setPivotX(px);
		}
		// The pivot sits at the horizontal centre, three quarters down, so a 200x100 view scales
		// about (100, 75).
		float py = view.getHeight() * 3 / 4f;
		if (AnimatorProxy.NEEDS_PROXY) {
			AnimatorProxy.wrap(view).setPivotY(py);
		} else {
			view.setPivotY(py);
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,
				"scaleX", value);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view,
				"scaleY", value);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleX, scaleY);
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}

	public static void fadeAlpha(final View view, float... value) {
		ObjectAnimator fade = ObjectAnimator.ofFloat(view,
				"alpha", value);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(fade);
		set.start();
	}

	public static void fadeIn(final View view) {
		fadeAlpha(view, 0.75f, 1f);
	}

	private static void slideWithFade(View view, long startDelay,
			float... value) {
		ObjectAnimator slideX = ObjectAnimator.ofFloat(view,
				"translationX", value);
		ObjectAnimator fade = ObjectAnimator.ofFloat(view,
				"alpha", new float[] { 0.5f, 1.0f });
		AnimatorSet set = new AnimatorSet();
		set.playTogether(slideX, fade);
		if (startDelay > 0L) {
			set.setStartDelay(startDelay);
		}
		set.start();
	}

	public static void slideInLeft(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel-wide screen the view moves from -1080 to 20, then -10, then 0,
		// overshooting its rest position before settling.
		slideWithFade(view, 0L, -width, 20, -10, 0);
	}

	public static void slideInRight(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		slideWithFade(view, 0L, width, -20, 10, 0);
	}

	public static void slideOutLeft(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Starts 800 ms after the call and moves the view from one screen width to the left back
		// to offset 0.
		slideWithFade(view, 800L, -width, 0f);
	}

	public static void slideOutRight(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		slideWithFade(view, 800, width, 0f);
	}
}
