/*
 * Shows the DiseaseLayout of SymptomDetailMainActivityEx while the compound button is checked and
 * sets it to GONE when unchecked, collapsing that section without leaving blank space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class DiseaseLayoutToggleListener implements OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;

	DiseaseLayoutToggleListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.DiseaseLayout.setVisibility(View.VISIBLE);
		} else {
			this.activity.DiseaseLayout.setVisibility(View.GONE);
		}
	}
}
