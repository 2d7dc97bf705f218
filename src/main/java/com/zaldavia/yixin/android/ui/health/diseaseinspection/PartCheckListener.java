/*
 * Shows the activity's body-part text view while its check box is checked and removes it when
 * unchecked.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;

final class PartCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SymptomDetailMainActivityEx activity;
	
	PartCheckListener(SymptomDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.tvPart.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the layout closes the gap left by the row.
			activity.tvPart.setVisibility(View.GONE);
		}
	}

}
