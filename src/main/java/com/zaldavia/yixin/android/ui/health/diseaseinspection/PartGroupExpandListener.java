/*
 * Handles expanding a top-level body part that has no sub-part list. When the group's items is
 * null, it opens DiseaseListActivity directly with the group's title as groupName, its count as
 * groupId, and inspection_type 1. Groups that have an items list just expand.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.zaldavia.yixin.android.entity.GroupInfo;

final class PartGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {
	final InspectionPartsOfBodyActivity activity;

	PartGroupExpandListener(InspectionPartsOfBodyActivity activity) {
		this.activity = activity;
	}

	/*
	 * 
	 * ListView组的父列表展开事件，交由父窗口处理
	 */
	@Override
	public final void onGroupExpand(int groupPosition) {
		// Only a null items list triggers this; an empty but non-null list expands to nothing and
		// opens no screen.
		if (((GroupInfo) activity.partInfoList.get(groupPosition)).items == null) {
			Intent intent = new Intent(activity,
					DiseaseListActivity.class);
			intent.putExtra("groupName", ((GroupInfo) activity.partInfoList.get(groupPosition)).title);
			intent.putExtra("groupId", ((GroupInfo) activity.partInfoList.get(groupPosition)).count);
			intent.putExtra("inspection_type", 1);
			activity.startActivity(intent);
		}
	}

}
