/*
 * Writes a checkbox's new state into ContactAdapter.checked at the position stored in its tag; a
 * missing tag or an out-of-range position is caught and ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.widget.CompoundButton;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ContactAdapter owner;

	ContactCheckListener(ContactAdapter owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		try {
			Integer integer = (Integer) buttonView.getTag();
			this.owner.checked[integer.intValue()] = isChecked;
		} catch (Exception e) {
		}
	}
}
