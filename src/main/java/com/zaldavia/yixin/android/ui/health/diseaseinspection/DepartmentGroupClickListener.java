/*
 * When a tapped department group has no child list (images is null), opens DiseaseListActivity for
 * the whole group with inspection type 2 instead of expanding an empty group.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.zaldavia.yixin.android.entity.ImageList;

final class DepartmentGroupClickListener implements OnGroupClickListener {
	final InspectionOfDepartmentActivity activity;

	DepartmentGroupClickListener(InspectionOfDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean ret = false;
		// Only groups with a null images list open directly; groups that have children fall
		// through and return false.
		if (((ImageList) activity.departmentInfoList.get(groupPosition)).images == null) {
			final Intent intent = new Intent(activity, DiseaseListActivity.class);
			intent.putExtra("groupName", ((ImageList) activity.departmentInfoList.get(groupPosition)).name);
			intent.putExtra("groupId", ((ImageList) activity.departmentInfoList.get(groupPosition)).count);
			intent.putExtra("inspection_type", 2);
			activity.startActivity(intent);
			// Returning true consumes the click, so the list does not also try to expand the
			// childless group.
			ret = true;
		}
		return ret;
	}
}
