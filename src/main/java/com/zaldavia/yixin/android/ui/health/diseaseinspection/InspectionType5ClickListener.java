/*
 * Click handler that opens the inspection detail for inspection type 5 through the activity, using
 * the disease id and name stored when the handler was created.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.view.View.OnClickListener;

final class InspectionType5ClickListener implements OnClickListener {
	final DiseaseDetailMainActivityEx activity;
	private final String diseaseId;
	private final String diseaseName;

	InspectionType5ClickListener(DiseaseDetailMainActivityEx activity, String diseaseId, String diseaseName) {
		this.activity = activity;
		this.diseaseId = diseaseId;
		this.diseaseName = diseaseName;
	}

	@Override
	public final void onClick(View v) {
		activity.enterDisInspectionDetail(diseaseId, diseaseName, 5);
	}
}
