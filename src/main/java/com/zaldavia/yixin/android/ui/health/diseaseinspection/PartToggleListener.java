/*
 * Ties the activity's tvPart view to a compound button: checked makes it VISIBLE, and unchecked
 * makes it GONE so it takes no space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PartToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	PartToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvPart.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvPart.setVisibility(View.GONE);
		}
	}
}
