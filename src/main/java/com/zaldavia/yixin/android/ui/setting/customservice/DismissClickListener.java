/*
 * Closes the question popup when its background image is tapped. The showing check makes a tap
 * after dismissal do nothing.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {
	final EsqListActivity activity;
	private final PopupWindow popWindow;

	DismissClickListener(EsqListActivity activity, PopupWindow window) {
		this.activity = activity;
		popWindow = window;
	}

	@Override
	public final void onClick(View v) {
		if (popWindow.isShowing())
			popWindow.dismiss();
	}
}
