/*
 * Dismisses the popup when a touch falls outside it, then returns false so the event still goes
 * through the window's normal handling.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchListener implements View.OnTouchListener {
	final ExpertGroupItemSetting owner;
	private final PopupWindow window;

	PopupTouchListener(final ExpertGroupItemSetting expertgroupitemsetting,
			final PopupWindow popupwindow) {
		super();
		owner = expertgroupitemsetting;
		window = popupwindow;
	}

	public final boolean onTouch(final View view, final MotionEvent motionevent) {
		// 4 is MotionEvent.ACTION_OUTSIDE; other actions pass through untouched.
		if (motionevent.getAction() == 4) {
			if (window.isShowing()) {
				window.dismiss();
			}
		}
		return false;
	}
}
