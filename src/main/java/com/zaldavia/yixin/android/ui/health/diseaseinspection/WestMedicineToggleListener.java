/*
 * Shows the activity's westMedicineLayout while the compound button is checked and sets it to GONE
 * when unchecked, so that section expands and collapses with the button.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class WestMedicineToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	WestMedicineToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.westMedicineLayout.setVisibility(View.VISIBLE);
		} else {
			this.activity.westMedicineLayout.setVisibility(View.GONE);
		}
	}
}
