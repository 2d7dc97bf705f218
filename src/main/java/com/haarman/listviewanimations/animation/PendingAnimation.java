package com.haarman.listviewanimations.animation;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * The animation started for an item view: the position it was started for and its set.
 */
final class PendingAnimation {

	final BaseAnimationAdapter adapter;

	final int position;

	final AnimatorSet animatorSet;

	PendingAnimation(BaseAnimationAdapter adapter, int position, AnimatorSet animatorSet) {
		this.adapter = adapter;
		this.position = position;
		this.animatorSet = animatorSet;
	}
}
