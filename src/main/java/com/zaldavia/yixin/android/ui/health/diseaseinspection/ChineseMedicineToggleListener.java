/*
 * Shows the activity's tvhineseMedicine view while the compound button it listens to is checked
 * and hides it as GONE when unchecked, so the button works as an expand/collapse switch for that
 * section.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class ChineseMedicineToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	ChineseMedicineToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.tvhineseMedicine.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the collapsed section gives up its space in the
			// layout.
			this.activity.tvhineseMedicine.setVisibility(View.GONE);
		}
	}
}
