package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;

final class RelatedDiseaseCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;

	RelatedDiseaseCheckListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checked shows the related disease rows. Unchecked uses GONE, so the layout closes up.
		if (isChecked) {
			activity.DiseaseLayout.setVisibility(View.VISIBLE);
		} else {
			activity.DiseaseLayout.setVisibility(View.GONE);
		}
	}
}
