/*
 * Makes the checked state of a compound button control whether the activity's tvClinicalSituation
 * view is shown: checked shows it, unchecked removes it from the layout.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class ClinicalSituationToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	ClinicalSituationToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvClinicalSituation.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the view's space, so the content below moves up while the section is
			// collapsed.
			this.activity.tvClinicalSituation.setVisibility(View.GONE);
		}
	}
}
