/*
 * Keeps a dialog's negative button enabled only while the watched text has content. Each change
 * sets the button from whether the new text is empty; typing one character enables it and deleting
 * it disables it again. The other two callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class RemarkTextWatcher implements TextWatcher {
	final NotifyActivity activity;

	private final DialogBuilder dialog;

	RemarkTextWatcher(NotifyActivity a, DialogBuilder d) {
		this.activity = a;
		this.dialog = d;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		dialog.setNegativeEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
