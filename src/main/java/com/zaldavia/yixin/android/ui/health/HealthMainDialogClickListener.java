/*
 * Click handler for HealthMainActivity that shows one prepared menu popup above the tapped view;
 * the same popup instance is reused on every click.
 */
package com.zaldavia.yixin.android.ui.health;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class HealthMainDialogClickListener implements View.OnClickListener {
	
	final HealthMainActivity activity;
	
	private final MenuPopupWindow dialog;
	
	HealthMainDialogClickListener(HealthMainActivity activityArg, MenuPopupWindow dialogArg) {


		this.activity = activityArg;
		this.dialog = dialogArg;
	}
	
	@Override
	public final void onClick(View v) {
		
	
		dialog.showAbove(v);

		return;
	}
}
