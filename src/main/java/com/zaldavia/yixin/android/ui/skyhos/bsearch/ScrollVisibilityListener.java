/*
 * On every scroll change, shows the floating search bar while the in-list bar's top lies above the
 * list's top on screen, and hides it otherwise. It does nothing until all three views exist.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.view.ViewTreeObserver;

final class ScrollVisibilityListener implements
		ViewTreeObserver.OnScrollChangedListener {
    final BSearchRecommendActivity activity;

	ScrollVisibilityListener(BSearchRecommendActivity bsearchrecommendactivity) {
		activity = bsearchrecommendactivity;
	}

	public final void onScrollChanged() {
		if (activity.mListview == null
				|| activity.titleSearchLayInList == null
				|| activity.popSearchLay == null)
			return;
		int titleLocation[] = new int[2];
		activity.titleSearchLayInList.getLocationOnScreen(titleLocation);
		int listLocation[] = new int[2];
		activity.mListview.getLocationOnScreen(listLocation);
		int visibility = activity.popSearchLay.getVisibility();
		// Show the floating search bar once the in-list one scrolls above the list top
		if (titleLocation[1] < listLocation[1]) {
			if (visibility != 0)
				activity.popSearchLay.setVisibility(0);
		} else if (visibility != 8)
			activity.popSearchLay.setVisibility(8);
	}
}
