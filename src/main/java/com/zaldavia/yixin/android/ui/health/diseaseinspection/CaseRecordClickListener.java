package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens one medical case record (就医记录) of the disease, with the name and id fixed at
 * construction.
 */
final class CaseRecordClickListener implements OnClickListener {
	final DiseaseDetailMainActivityEx activity;
	private final String caseName;
	private final String caseId;

	CaseRecordClickListener(DiseaseDetailMainActivityEx activity, String caseName, String caseId) {
		this.activity = activity;
		this.caseName = caseName;
		this.caseId = caseId;
	}

	@Override
	public final void onClick(View v) {
		// Detail type 3 is a case record (病例).
		activity.enterDisInspectionDetail(caseName, caseId, 3);
	}
}
