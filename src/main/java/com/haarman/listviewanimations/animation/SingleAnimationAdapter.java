package com.haarman.listviewanimations.animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.a;

/**
 * Adapter whose items each get exactly one animator from createAnimator.
 */
public abstract class SingleAnimationAdapter extends BaseAnimationAdapter {

	public SingleAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public final a[] getAnimators(ViewGroup parent, View view) {
		return new a[] {
			createAnimator(parent, view)
		};
	}
	
	/**
	 * Called once per animated view; the result is wrapped in a one-element array.
	 */
	protected abstract a createAnimator(ViewGroup parent, View view);

}
