/*
 * Logs each radio group change with the group id, the checked button id and that button's tag; no
 * state is changed.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zaldavia.yixin.android.utility.DebugLog;

final class RadioCheckListener implements OnCheckedChangeListener {
	final KserManagerActivity activity;

	RadioCheckListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's tag must be a Character or null, or the cast fails.
		Character tag = (Character) group.findViewById(checkedId).getTag();
		DebugLog.debug("aabbdd", "groupId=" + group.getId() + ",checkedId="
				+ checkedId + ",tag=" + tag);
	}
}
