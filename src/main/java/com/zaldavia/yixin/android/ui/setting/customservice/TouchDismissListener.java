/*
 * Dismisses the question popup when a touch lands outside it. It always returns false, so the
 * touch is not consumed and the window's own handling still runs.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class TouchDismissListener implements View.OnTouchListener {
	final EsqListActivity activity;
	private final PopupWindow popWindow;

	TouchDismissListener(EsqListActivity activity,
			PopupWindow window) {
		this.activity = activity;
		popWindow = window;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			if (popWindow.isShowing())
				popWindow.dismiss();
		}
		return false;
	}

}
