/*
 * Recomputes and reapplies positions on the detail screen whenever mRl's measured size changes,
 * caching the last size on the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.ViewTreeObserver;

class DocDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SkyDocDetailMainActivity activity;

	DocDetailLayoutListener(SkyDocDetailMainActivity skydocdetailmainactivity) {
		super();
		activity = skydocdetailmainactivity;
	}

	public final void onGlobalLayout() {
		int tmpWidth = activity.mRl.getWidth();
		int tmpHeight = activity.mRl.getHeight();

		// Global layout fires on every layout pass; the size check limits calPos and setPos to
		// real size changes.
		if (tmpWidth != activity.partentWidth || tmpHeight != activity.partentHeight) {
			activity.partentWidth = tmpWidth;
			activity.partentHeight = tmpHeight;
			activity.calPos();
			activity.setPos();
		}
	}
}
