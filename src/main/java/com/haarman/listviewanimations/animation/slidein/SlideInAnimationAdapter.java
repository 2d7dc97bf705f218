package com.haarman.listviewanimations.animation.slidein;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.haarman.listviewanimations.animation.SingleAnimationAdapter;

public final class SlideInAnimationAdapter extends SingleAnimationAdapter {
	/**
	 * Stagger step and run time in milliseconds.
	 */
	private final long delay = 100;
	private final long duration = 300;
	
	public SlideInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected final long getAnimationDelay() {
		return delay;
	}

	@Override
	protected final long getAnimationDuration() {
		return duration;
	}

	@Override
	protected final Animator createAnimator(ViewGroup parent, View view) {
		// Slides the view along "translationX" from one parent width to 0. The parent's width is 0
		// before layout, which gives no slide distance.
		return ObjectAnimator.ofFloat(view, "translationX", parent.getWidth(), 0);
	}

}
