/*
 * Shows the activity's summary description text view while its check box is checked and removes it
 * when unchecked.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;

final class DescribeCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;

	DescribeCheckListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.tvSumDescribe.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the row's space, so the related-disease rows below move up.
			activity.tvSumDescribe.setVisibility(View.GONE);
		}
	}
}
