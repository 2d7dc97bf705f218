/*
 * Keeps the activity's aCure field in step with a yes/no radio group by copying the label text of
 * the chosen button.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;

final class AlterDiseaseHistoryCureListener implements RadioGroup.OnCheckedChangeListener {
	final AlterDiseaseHistoryActivity activity;

	AlterDiseaseHistoryCureListener(AlterDiseaseHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup, int checkedId) {
		if (R.id.cure_yes == checkedId) {
			activity.aCure = activity.aCureYes.getText().toString();
		} else {
			activity.aCure = activity.aCureNo.getText().toString();
		}
	}

}
