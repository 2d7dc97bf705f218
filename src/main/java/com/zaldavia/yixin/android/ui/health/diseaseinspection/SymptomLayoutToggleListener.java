/*
 * Shows the symptomLayout container of DiseaseDetailMainActivityEx while the compound button is
 * checked and sets it to GONE when unchecked, collapsing that section completely.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SymptomLayoutToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	SymptomLayoutToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.symptomLayout.setVisibility(View.VISIBLE);
		} else {
			this.activity.symptomLayout.setVisibility(View.GONE);
		}
	}
}
