/*
 * Handles a tap on a child row of the department expandable list by opening DiseaseListActivity
 * for that child. The child row is looked up by the tapped group and child positions in the
 * activity's departmentInfoList, where each group's images list holds its child entries.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.zaldavia.yixin.android.entity.ImageList;

final class DepartmentChildClickListener implements OnChildClickListener {
	final InspectionOfDepartmentActivity activity;

	DepartmentChildClickListener(InspectionOfDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		((ImageList) activity.departmentInfoList.get(groupPosition)).images
				.get(childPosition);
		Intent intent = new Intent(activity, DiseaseListActivity.class);
		// The child's name goes in as the label, while the ids below come from the count fields of
		// the group entry and the child entry.
		intent.putExtra("childName",
				((ImageList) ((ImageList) activity.departmentInfoList
						.get(groupPosition)).images.get(childPosition)).name);
		intent.putExtra("groupId",
				((ImageList) activity.departmentInfoList.get(groupPosition)).count);
		intent.putExtra("childId",
				((ImageList) ((ImageList) activity.departmentInfoList
						.get(groupPosition)).images.get(childPosition)).count);
		// Inspection type 2 is the same value the department group listeners send, so the list
		// screen handles group and child taps from this screen the same way.
		intent.putExtra("inspection_type", 2);
		activity.startActivity(intent);
		// Returning false reports the click as not handled, so the list still runs its default
		// child-click handling after the new screen is started.
		return false;
	}
}
