package com.haarman.listviewanimations.animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

/**
 * Adapter whose items each get exactly one animator from createAnimator.
 */
public abstract class SingleAnimationAdapter extends BaseAnimationAdapter {

	public SingleAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public final Animator[] getAnimators(ViewGroup parent, View view) {
		return new Animator[] {
			createAnimator(parent, view)
		};
	}
	
	/**
	 * Called once per animated view; the result is wrapped in a one-element array.
	 */
	protected abstract Animator createAnimator(ViewGroup parent, View view);

}
