/*
 * Keeps at most one body-part group expanded. The activity's sign field holds the open group's
 * position, or -1 when none is open, and is read and written on each tap.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

final class PartsGroupExpandToggleListener implements OnGroupClickListener {
	final InspectionPartsOfBodyActivity activity;
	/**
	 * The list view is passed in at construction rather than read from the activity, so it must be
	 * the list this listener is registered on.
	 */
	private final ExpandableListView expandableList;

	PartsGroupExpandToggleListener(InspectionPartsOfBodyActivity activity, ExpandableListView expandableList) {
		this.activity = activity;
		this.expandableList = expandableList;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Example: sign is 1 and group 3 is tapped, so the last branch collapses 1, expands and
		// selects 3, and sets sign to 3. Tapping 3 again collapses it and resets sign to -1.
		if (activity.sign == -1) {
			expandableList.expandGroup(groupPosition);
			expandableList.setSelectedGroup(groupPosition);
			activity.sign = groupPosition;
		} else if (activity.sign == groupPosition) {
			expandableList.collapseGroup(activity.sign);
			activity.sign = -1;
		} else {
			expandableList.collapseGroup(activity.sign);
			expandableList.expandGroup(groupPosition);
			expandableList.setSelectedGroup(groupPosition);
			activity.sign = groupPosition;
		}
		// Returning true stops the list's default toggle, which would otherwise undo the state set
		// above.
		return true;
	}
}
