package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.zaldavia.yixin.android.entity.GroupInfo;

final class PartsGroupClickListener implements OnGroupClickListener {
	final InspectionPartsOfBodyActivity activity;

	PartsGroupClickListener(InspectionPartsOfBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean ret = false;
		// A body part whose items is null opens the disease list as inspection type 1; returning
		// true stops the group from expanding, which would open the list a second time.
		if (((GroupInfo) activity.partInfoList.get(groupPosition)).items == null) {
			final Intent intent = new Intent(activity, DiseaseListActivity.class);
			intent.putExtra("groupName", ((GroupInfo) activity.partInfoList.get(groupPosition)).title);
			intent.putExtra("groupId", ((GroupInfo) activity.partInfoList.get(groupPosition)).count);
			intent.putExtra("inspection_type", 1);
			activity.startActivity(intent);
			ret = true;
		}
		return ret;
	}
}
