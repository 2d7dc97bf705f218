/*
 * Called after a department group expands; if that group has no child list, it opens
 * DiseaseListActivity for the group and sends childId 0 because no child was picked.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.widget.ExpandableListView.OnGroupExpandListener;

import com.zaldavia.yixin.android.entity.ImageList;

final class DepartmentGroupExpandListener implements OnGroupExpandListener {
	final InspectionOfDepartmentActivity activity;

	DepartmentGroupExpandListener(InspectionOfDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		if (((ImageList) activity.departmentInfoList.get(groupPosition)).images == null) {
			Intent intent = new Intent(activity, DiseaseListActivity.class);
			intent.putExtra("groupName",
					((ImageList) activity.departmentInfoList
							.get(groupPosition)).name);
			intent.putExtra("groupId",
					((ImageList) activity.departmentInfoList
							.get(groupPosition)).count);
			// 0 stands for "no child selected", since only the group was expanded.
			intent.putExtra("childId", 0);
			intent.putExtra("inspection_type", 2);
			activity.startActivity(intent);
		}
	}
}
