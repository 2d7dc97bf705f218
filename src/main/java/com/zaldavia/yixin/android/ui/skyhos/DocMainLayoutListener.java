/*
 * Recomputes and reapplies home screen positions when mRl's size changes, caching the last size on
 * the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.ViewTreeObserver;

class DocMainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SkyDocMainActivity activity;

	DocMainLayoutListener(SkyDocMainActivity skydocmainactivity) {
		super();
		activity = skydocmainactivity;
	}

	public final void onGlobalLayout() {
		// Runs on every layout pass, before and regardless of the size check.
		activity.initScreenXYParam();
		int tmpWidth = activity.mRl.getWidth();
		int tmpHeight = activity.mRl.getHeight();
		
		if (tmpWidth != activity.partentWidth || tmpHeight != activity.partentHeight) {
			activity.partentWidth = tmpWidth;
			activity.partentHeight = tmpHeight;
			activity.calPos();
			activity.setPos();
		}
	}
}
