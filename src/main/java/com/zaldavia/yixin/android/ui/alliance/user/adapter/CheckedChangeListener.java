/*
 * Writes a check box's new state into UserSelectAdapter's checkedStates array at the index held in
 * the box's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		CheckedChangeListener(UserSelectAdapter mAdapter) {
			super();
			adapter = mAdapter;
		}
		final UserSelectAdapter adapter;
		@Override
		public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			try {// 防止重载时的数组越界并造成异常停止
				// Reading the tag, not a stored position, lets one recycled box follow whatever
				// row it currently shows.
				Integer index = (Integer) buttonView.getTag();
				adapter.checkedStates[index.intValue()] = isChecked;
			}
			catch (Exception ex) {
				
			}
		}
}
