package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;
import com.zaldavia.yixin.android.system.DepartmentNames;

final class AlterDiseaseFamilyRemoveListener implements View.OnClickListener {
	final AlterDiseaseFamilyActivity activity;
	private final View view;
	private final FamilialDiseaseRelation relation;

	AlterDiseaseFamilyRemoveListener(AlterDiseaseFamilyActivity activity, View view,
			FamilialDiseaseRelation relation) {
		this.activity = activity;
		this.view = view;
		this.relation = relation;
	}

	@Override
	public final void onClick(View arg0) {
		// The ttMap entry removed is the one keyed by the relation held here, by its index as
		// findViews put it.
		activity.aHealthTable.removeView(view);
		// 删除关系
		activity.relationList.remove(relation.relationCode);
		// 删除【关系，疾病】记录
		activity.ttMap.remove(DepartmentNames.getRelationIndex(relation.relation));
	}

}
