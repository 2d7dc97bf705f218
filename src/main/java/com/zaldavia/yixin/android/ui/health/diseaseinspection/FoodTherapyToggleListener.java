/*
 * Shows the activity's tvFoodTherapy section while its compound button is checked and hides it as
 * GONE when unchecked, so the layout closes up around it.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class FoodTherapyToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	FoodTherapyToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvFoodTherapy.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvFoodTherapy.setVisibility(View.GONE);
		}
	}
}
