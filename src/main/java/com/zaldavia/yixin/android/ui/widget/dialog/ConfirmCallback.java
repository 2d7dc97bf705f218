package com.zaldavia.yixin.android.ui.widget.dialog;

/**
 * Told that the user confirmed a dialog.
 */
public interface ConfirmCallback {
	void onConfirm();
}
