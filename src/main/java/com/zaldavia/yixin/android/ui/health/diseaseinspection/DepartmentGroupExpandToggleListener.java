/*
 * Keeps at most one department group open at a time. The activity's sign field holds the open
 * group's position, or -1 when none is open, and each tap updates it.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

final class DepartmentGroupExpandToggleListener implements OnGroupClickListener {
	final InspectionOfDepartmentActivity activity;

	DepartmentGroupExpandToggleListener(InspectionOfDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Example: sign is 2 and group 5 is tapped, so the last branch collapses 2, expands and
		// selects 5, and sets sign to 5. Tapping 5 again collapses it and resets sign to -1.
		if (activity.sign == -1) {
			activity.lv.expandGroup(groupPosition);
			activity.lv.setSelectedGroup(groupPosition);
			activity.sign = groupPosition;
		} else if (activity.sign == groupPosition) {
			activity.lv.collapseGroup(activity.sign);
			activity.sign = -1;
		} else {
			activity.lv.collapseGroup(activity.sign);
			activity.lv.expandGroup(groupPosition);
			activity.lv.setSelectedGroup(groupPosition);
			activity.sign = groupPosition;
		}
		// Always true, so the list's own expand/collapse is skipped and only the changes made
		// above apply.
		return true;
	}
}
