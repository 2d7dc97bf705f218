/*
 * Toggles the activity's tvPrevention section from a compound button: checked shows it, unchecked
 * makes it GONE so the views below move up.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PreventionToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	PreventionToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvPrevention.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvPrevention.setVisibility(View.GONE);
		}
	}
}
