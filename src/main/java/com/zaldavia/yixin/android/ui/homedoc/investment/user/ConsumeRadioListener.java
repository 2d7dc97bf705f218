/*
 * Receives check changes from a RadioGroup on the consume screen and ignores each one, so it only
 * holds the activity reference.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.widget.RadioGroup;

final class ConsumeRadioListener implements RadioGroup.OnCheckedChangeListener {

	final UserHealthConsumeActivity activity;

	ConsumeRadioListener(UserHealthConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
