/*
 * Ties the visibility of the activity's syndromeLayout to a compound button's checked state:
 * checked shows it, unchecked makes it GONE so it takes no space.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class SyndromeLayoutToggleListener implements OnCheckedChangeListener {
	final DiseaseDetailMainActivityEx activity;

	SyndromeLayoutToggleListener(DiseaseDetailMainActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.syndromeLayout.setVisibility(View.VISIBLE);
		} else {
			this.activity.syndromeLayout.setVisibility(View.GONE);
		}
	}
}
