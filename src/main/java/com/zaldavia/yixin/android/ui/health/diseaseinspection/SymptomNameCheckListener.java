/*
 * Shows the activity's symptom-name text view while its check box is checked and removes it when
 * unchecked.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;

final class SymptomNameCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;

	SymptomNameCheckListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.tvSymptomName.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the rows below the name move up into its space.
			activity.tvSymptomName.setVisibility(View.GONE);
		}
	}

}
