/*
 * Stores the inverse of the toggle's checked state under the confirm-before-send preference key: a
 * checked box stores false and an unchecked box stores true.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.widget.CompoundButton;

import com.zaldavia.yixin.android.system.AppContext;

final class ConfirmSendToggleListener implements CompoundButton.OnCheckedChangeListener {
		
		final MsgListExActivity activity;

		ConfirmSendToggleListener(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			AppContext.helper.putBoolean("key.confirm.before.send.msg", !isChecked);
		}
	}
