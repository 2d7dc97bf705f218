package com.haarman.listviewanimations.animation;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.haarman.listviewanimations.ListAdapterWrapper;

public abstract class BaseAnimationAdapter extends ListAdapterWrapper {
	private boolean shouldAnimate = true;
	private boolean wrappedByAnimation;
	private SparseArray<PendingAnimation> pendingAnimations = new SparseArray<PendingAnimation>();
	
	private long animationStartTime = -1;
	private int startPosition;
	private int lastAnimatedPosition = -1;
	
	public BaseAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
		// Marks the inner adapter so only the outermost one animates; the outer adapter merges the
		// inner adapter's animators instead.
		if (baseAdapter instanceof BaseAnimationAdapter) {
			((BaseAnimationAdapter) baseAdapter).wrappedByAnimation = true;
		}
	}

	/**
	 * Returns the animators for one item view; when this adapter wraps another
	 * BaseAnimationAdapter, the outer adapter also collects the inner one's animators here.
	 */
	public abstract Animator[] getAnimators(ViewGroup parent, View view);
	
	/**
	 * Stagger step in milliseconds, added once per item between items that animate in sequence.
	 */
	protected abstract long getAnimationDelay();
	
	protected abstract long getAnimationDuration();
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		boolean hasParentAnimationAdapter = false;
		if (!wrappedByAnimation) {
			if (getListView() == null) {
				throw new IllegalStateException("Call setListView() on this AnimationAdapter before setAdapter()!");				
			}
			// Pending sets are keyed by view hashCode so a recycled convertView can be matched to
			// the set it last received.
			if (convertView != null) {
				int id = convertView.hashCode();
				PendingAnimation pendingAnimation = pendingAnimations.get(id);
				if (pendingAnimation != null) {
					// The view now shows another position, so its old set is cancelled and dropped
					// before new work is queued for it.
					if (pendingAnimation.position != position) {
						pendingAnimation.animatorSet.end();
						pendingAnimations.remove(id);
					} else {
						// Same view rebound to the same position: no second animation is started.
						hasParentAnimationAdapter = true;
					}
				}
			}
		}
		
		View view = super.getView(position, convertView, parent);
		// lastAnimatedPosition only grows, so each position animates at most once and scrolling
		// back up shows items without animation.
		if (!wrappedByAnimation && !hasParentAnimationAdapter && (position > lastAnimatedPosition) && shouldAnimate) {
			// Set once, at the first animated item; the first-screen stagger below is measured
			// from it.
			if (animationStartTime == -1) {
				animationStartTime = System.currentTimeMillis();
			}
			ObjectAnimator initialAnimator = ObjectAnimator.ofFloat(view, "alpha", 0);
			
			AnimatorSet initialAnimatorSet = new AnimatorSet();
			initialAnimatorSet.play(initialAnimator);
			initialAnimatorSet.setDuration(0);
			initialAnimatorSet.start();
			
			Animator[] childAnimators;
			if (adapter instanceof BaseAnimationAdapter) {
				childAnimators = ((BaseAnimationAdapter) adapter).getAnimators(parent, view);
			} else {
				childAnimators = new Animator[0];
			}

			long delay = 0;
			
			Animator[] parentAnimators = getAnimators(parent, view);
			// Order in the set: this adapter's animators, then the inner adapter's, then the alpha
			// 0-to-1 animator last.
			Animator[] animators = mergeAnimators(childAnimators, parentAnimators, ObjectAnimator.ofFloat(view, "alpha", 0, 1));
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(animators);
			
			if (getListView().getLastVisiblePosition() - getListView().getFirstVisiblePosition() + 1 < (lastAnimatedPosition)) {
				// Beyond the first screen: one delay step, plus one per grid column
				delay = getAnimationDelay();
				if ((getListView() instanceof GridView) && (Build.VERSION.SDK_INT >= 11)) {
					GridView gridView = (GridView) getListView();
					// Extra steps by column. Example: delay 100, lastAnimatedPosition 4, 3 columns
					// gives 100 + 100 * (5 % 3) = 300. getNumColumns needs API 11.
					delay += getAnimationDelay() * (((lastAnimatedPosition + 1) % gridView.getNumColumns()));
				} 
			} else {
				// First screen: stagger the items from the time the first animation started
				delay = animationStartTime + 150 - System.currentTimeMillis();
				// lastAnimatedPosition still holds the previous item here. Example: delay 100,
				// startPosition 0, previous 2, 50 ms elapsed gives 150 - 50 + 300 = 400.
				delay += (lastAnimatedPosition - startPosition + 1) * getAnimationDelay();
			}
			// A start time far enough in the past makes delay negative; it is clamped to 0.
			animatorSet.setStartDelay(Math.max(0, delay));
			animatorSet.setDuration(getAnimationDuration());
			animatorSet.start();
			
			pendingAnimations.put(view.hashCode(), new PendingAnimation(this, position, animatorSet));
			lastAnimatedPosition = position;
		}
		return view;
	}
	
	private static Animator[] mergeAnimators(Animator[] childAnimators, Animator[] parentAnimators, Animator alphaAnimator) {
		// One slot more than both arrays together, for the alpha animator; with no inner animators
		// and one own animator the length is 2.
		Animator[] animators = new Animator[childAnimators.length + parentAnimators.length + 1];
		int index = 0;
		for (int i = 0; i < parentAnimators.length; i++) {
			animators[index++] = parentAnimators[i];
		}
		for (int i = 0; i < childAnimators.length; i++) {
			animators[index++] = childAnimators[i];
		}
		animators[animators.length - 1] = alphaAnimator;
		return animators;
	}

}
