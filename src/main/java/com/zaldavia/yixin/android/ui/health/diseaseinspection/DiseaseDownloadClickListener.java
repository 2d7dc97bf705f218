/*
 * On tap, asks the shared engine for the detail of the disease id captured at construction, after
 * showing a loading dialog on the activity.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DiseaseDownloadClickListener implements OnClickListener {
	final DiseaseDetailMainActivityEx activity;
	private final String diseaseId;

	DiseaseDownloadClickListener(DiseaseDetailMainActivityEx activity, String diseaseId) {
		this.activity = activity;
		this.diseaseId = diseaseId;
	}

	@Override
	public final void onClick(View v) {
		// Without a network connection nothing happens here, and no dialog is shown that would
		// then need closing.
		if (CommonUtils.checkNetworkAvailable()) {
			// The dialog is shown before the request is issued, so it is already visible while the
			// request is in progress.
			activity.showProgressDialog(activity.getString(R.string.loading), activity.getString(R.string.please_wait));
			AppContext.engine.getDiseaseDetail(diseaseId, 1);
		}
	}
}
