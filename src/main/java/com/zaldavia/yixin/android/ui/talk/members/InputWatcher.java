/*
 * Text watcher on a dialog's input field that keeps the dialog's negative button enabled only
 * while the field holds text; the other two callbacks are empty.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class InputWatcher implements TextWatcher {
	final TalkGroupManagerActivity activity;
	
	private final DialogBuilder dialogHelper;
	
	/**
	 * @param dialogHelper -dialog辅助类
	 */
	InputWatcher(TalkGroupManagerActivity activity, DialogBuilder dialogHelper) {
		this.activity = activity;
		this.dialogHelper = dialogHelper;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, so the button follows the current content. For example, deleting the
		// last character passes an empty s, which disables the button, and typing one character
		// enables it again.
		dialogHelper.setNegativeEnabled(!TextUtils.isEmpty(s));
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void afterTextChanged(Editable s) {}
}
