package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.view.View;

import com.a.a.b;
import com.a.a.d;
import com.a.a.r;
import com.a.c.a.a;

/**
 * Animation utilities class
 * 
 */
public final class AnimationHelper {
	/**
	 * Scales the view down and back up around a point near its bottom centre.
	 */
	public static void animateScale(final View view,
			b listener) {
		// Scale starts and ends at 1, so the view ends at full size.
		float[] value = new float[] { 1f, 0.7f, 1f };
		// Pivot is the horizontal centre and three quarters of the height, e.g. a 200x100 view
		// gives (100, 75).
		float px = view.getWidth() / 2.0f;
		if (a.a) {
			a.a(view).b(px);
		} else {
			view.setPivotX(px);
		}
		float py = view.getHeight() * 3 / 4f;
		if (a.a) {
			a.a(view).c(py);
		} else {
			view.setPivotY(py);
		}
		r scaleX = r.a(view,
				"scaleX", value);
		r scaleY = r.a(view,
				"scaleY", value);
		d set = new d();
		set.a(scaleX, scaleY);
		// A null listener is allowed and simply not passed on.
		if (listener != null) {
			set.a(listener);
		}
		set.a();
	}

	public static void fadeAlpha(final View view, float... value) {
		r fade = r.a(view,
				"alpha", value);
		d set = new d();
		set.a(fade);
		set.a();
	}

	public static void fadeIn(final View view) {
		fadeAlpha(view, 0.75f, 1f);
	}

	private static void slideWithFade(View view, long startDelay,
			float... value) {
		r slideX = r.a(view,
				"translationX", value);
		r fade = r.a(view,
				"alpha", new float[] { 0.5f, 1.0f });
		d set = new d();
		set.a(slideX, fade);
		// A delay of zero or less is not passed on.
		if (startDelay > 0L) {
			set.c(startDelay);
		}
		set.a();
	}

	public static void slideInLeft(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Offsets in pixels: starts one screen width to the left, passes 20 right, comes back to
		// -10, then rests at 0. On a 1080-pixel screen this is -1080, 20, -10, 0.
		slideWithFade(view, 0L, -width, 20, -10, 0);
	}

	public static void slideInRight(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		slideWithFade(view, 0L, width, -20, 10, 0);
	}

	public static void slideOutLeft(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Waits 800 ms before starting.
		slideWithFade(view, 800L, -width, 0f);
	}

	public static void slideOutRight(Context context, final View view) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		slideWithFade(view, 800, width, 0f);
	}
}
