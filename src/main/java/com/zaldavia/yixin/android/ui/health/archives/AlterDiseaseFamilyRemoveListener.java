package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;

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
		// The ttMap entry removed is picked by the activity's aRelationIndex at click time, not by
		// the relation held here.
		activity.aHealthTable.removeView(view);
		// 删除关系
		activity.relationList.remove(relation.relationCode);
		// 删除【关系，疾病】记录
		activity.ttMap.remove(activity.aRelationIndex);
	}

}
