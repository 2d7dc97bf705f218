/*
 * Click handler that takes a row out of the family-disease table and removes from relationList
 * whatever the activity's aRelation field holds when the click happens.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

final class AlterDiseaseFamilyViewRemoveListener implements View.OnClickListener {
	final AlterDiseaseFamilyActivity activity;
	private final View view;

	AlterDiseaseFamilyViewRemoveListener(
			AlterDiseaseFamilyActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(View arg0) {
		activity.aHealthTable.removeView(view);
		// 删除关系
		activity.relationList.remove(activity.aRelation);
	}

}
