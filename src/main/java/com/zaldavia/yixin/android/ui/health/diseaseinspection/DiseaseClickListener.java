/*
 * Opens DiseaseDetailMainActivityEx for one related disease when its row is clicked. It passes the
 * id and name given at construction as the diseaseId and diseaseName extras.
 * SymptomDetailMainActivityEx creates one instance per disease row.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;

/**
 * 相关疾病单击监听器
 * 
 */
final class DiseaseClickListener  implements View.OnClickListener{
	private final String diseaseId;
	private final String diseaseName;
	final SymptomDetailMainActivityEx activity;
	
	DiseaseClickListener(SymptomDetailMainActivityEx activity, String diseaseId,String diseaseName) {
		this.activity = activity;
		this.diseaseId = diseaseId;
		this.diseaseName = diseaseName;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, DiseaseDetailMainActivityEx.class);
		intent.putExtra("diseaseId", diseaseId);
		intent.putExtra("diseaseName", diseaseName);
		intent.addFlags(335544320);
		activity.startActivity(intent);
	}

}
