/*
 * Handles a click on a second-level body part in InspectionPartsOfBodyActivity's expandable list.
 * It opens DiseaseListActivity with the child's title as childName, the parent group's count as
 * groupId, the child's own count as childId, and inspection_type 1. Both entries are read from the
 * activity's partInfoList as GroupInfo, with each child taken from its group's items list.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaldavia.yixin.android.entity.GroupInfo;

final class PartChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final InspectionPartsOfBodyActivity activity;

	PartChildClickListener(InspectionPartsOfBodyActivity activity) {
		this.activity = activity;
	}

	/*
	 * 
	 * 在这里处理ListView组的下一级列表的点击事件（非展开／折叠事件） 显示疾病列表
	 */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		((GroupInfo) activity.partInfoList.get(groupPosition)).items.get(childPosition);

		Intent intent = new Intent(activity, DiseaseListActivity.class);
		intent.putExtra("childName", ((GroupInfo) ((GroupInfo) activity.partInfoList.get(groupPosition)).items
				.get(childPosition)).title);
		intent.putExtra("groupId", ((GroupInfo) activity.partInfoList.get(groupPosition)).count);
		intent.putExtra("childId", ((GroupInfo) ((GroupInfo) activity.partInfoList.get(groupPosition)).items
				.get(childPosition)).count);
		intent.putExtra("inspection_type", 1);
		activity.startActivity(intent);

		// Returning false reports the click as not consumed, so the list's default child-click
		// handling still runs after the activity starts.
		return false;
	}

}
