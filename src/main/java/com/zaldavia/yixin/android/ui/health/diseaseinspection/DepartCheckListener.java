/*
 * Shows the activity's department text view while its check box is checked and removes it when
 * unchecked.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;

final class DepartCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;

	DepartCheckListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.tvDepart.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden row takes no space and the rows below it
			// move up.
			activity.tvDepart.setVisibility(View.GONE);
		}
	}

}
