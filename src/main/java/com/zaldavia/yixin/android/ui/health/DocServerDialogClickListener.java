/*
 * Click handler that shows one prepared menu popup above whichever view was tapped; the same popup
 * instance is shown on every click, and its items are built by the caller.
 */
package com.zaldavia.yixin.android.ui.health;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class DocServerDialogClickListener implements View.OnClickListener {
	
	final DocServerMainActivity activity;
	
	private final MenuPopupWindow dialog;
	
	DocServerDialogClickListener(DocServerMainActivity activityArg, MenuPopupWindow dialogArg) {

		this.activity = activityArg;
		this.dialog = dialogArg;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.showAbove(v);

		return;
	}
}
