/*
 * Delete handler built once per table row. Each instance captures its row view, relation string
 * and map index, and a click removes the row, the relation from relationList and the ttMap entry
 * under that index.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

final class DiseaseFamilyRemoveListener implements View.OnClickListener {
	final AddDiseaseFamilyActivity activity;
	private final View view;
	private final String relation;
	private final int index;

	DiseaseFamilyRemoveListener(AddDiseaseFamilyActivity activity, View view,
			String relation, int index) {
		this.activity = activity;
		this.view = view;
		this.relation = relation;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		activity.aHealthTable.removeView(view);
		// 删除关系
		activity.relationList.remove(relation);
		// 删除【关系，疾病】记录
		activity.ttMap.remove(index);
	}

}
