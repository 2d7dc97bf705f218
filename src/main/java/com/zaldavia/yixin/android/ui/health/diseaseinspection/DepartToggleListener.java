/*
 * Ties the activity's tvDepart view to a compound button: checked makes it VISIBLE, and unchecked
 * makes it GONE so it takes no space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class DepartToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	DepartToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvDepart.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvDepart.setVisibility(View.GONE);
		}
	}
}
