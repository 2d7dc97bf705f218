/*
 * Opens SymptomDetailMainActivityEx for one symptom, passing the id and name it was built with as
 * the "symptomId" and "symptomName" extras.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenSymptomDetailClickListener implements OnClickListener {
	final DiseaseDetailMainActivityEx activity;
	private final String symptomId;
	private final String symptomName;

	OpenSymptomDetailClickListener(DiseaseDetailMainActivityEx activity, String symptomId, String symptomName) {
		this.activity = activity;
		this.symptomId = symptomId;
		this.symptomName = symptomName;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, SymptomDetailMainActivityEx.class);
		intent.putExtra("symptomId", this.symptomId);
		intent.putExtra("symptomName", this.symptomName);
		// With CLEAR_TOP, if an instance of the symptom screen is already in the task, the
		// activities above it are closed instead of another copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
	}
}
