/*
 * Text watcher that enables the dialog's negative button only while the input holds text, checked
 * again on every change.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class InputWatcher implements TextWatcher {
		
		final MsgListExActivity activity;
		
		private final DialogBuilder sendButtonController;

		InputWatcher(MsgListExActivity activity, DialogBuilder sendButtonController) {
			this.activity = activity;
			this.sendButtonController = sendButtonController;
		}

		@Override
		public final void afterTextChanged(Editable s) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start,	int before, int count) {
			// isEmpty covers both null and zero length, so deleting the last character disables
			// the button again.
			this.sendButtonController.setNegativeEnabled(!TextUtils.isEmpty(s));
		}
	}
