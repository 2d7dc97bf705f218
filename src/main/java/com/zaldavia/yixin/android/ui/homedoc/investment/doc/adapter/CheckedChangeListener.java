/*
 * Writes a checkbox's new state into the adapter's checkedStates, at the row index stored as the
 * box's Integer tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final DocListAdapter adapter;

	CheckedChangeListener(DocListAdapter ad) {
		adapter = ad;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean check) {
		try {
			Integer position = (Integer) button.getTag();
			adapter.checkedStates[position.intValue()] = check;
		} catch (Exception e) {

		}
	}
}
