package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * Opens the doctor's office page for the tapped expert of the service.
 */
final class RecordExpertItemClickListener implements AdapterView.OnItemClickListener {
	final HomedocServiceDetailFromRecordActivity activity;

	RecordExpertItemClickListener(HomedocServiceDetailFromRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.expertList == null || position < 0 || position >= activity.expertList.size()) {
			return;
		}
		ExpertInfo info = (ExpertInfo) activity.expertList.get(position);
		// Rows with a uid2 of zero or less are ignored.
		if (info != null && info.uid2 > 0L) {
			PersonalInfoManager.openDocOffice(activity, info.uid2);
		}
	}
}
