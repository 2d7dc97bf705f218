/*
 * Marks the clicked row as selected by storing its position in currStateId, then refreshes the
 * office adapter; the value is set before the refresh runs.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.AdapterView;

class OfficeSetItemClickListener implements AdapterView.OnItemClickListener {
	final DocOfficeSetActivity activity;

	OfficeSetItemClickListener(DocOfficeSetActivity docofficesetactivity) {
		super();
		activity = docofficesetactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.currStateId = position;
		activity.mOfficeAdapter.refresh();
	}

}
