/*
 * Shows the activity's tvPathology view while the compound button is checked and sets it to GONE
 * when unchecked, so that section collapses without leaving blank space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PathologyToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	PathologyToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvPathology.setVisibility(View.VISIBLE);
		} else {
			this.activity.tvPathology.setVisibility(View.GONE);
		}
	}
}
