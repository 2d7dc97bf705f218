/*
 * Toggles the activity's tvDiseaseName view from a compound button: checked shows it, unchecked
 * sets it to GONE so it takes up no layout space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class DiseaseNameToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	DiseaseNameToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvDiseaseName.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvDiseaseName.setVisibility(View.GONE);
		}
	}
}
