/*
 * Dialog button handler that opens DetailInfoActivity for one knowledge record, read from the
 * activity's knowledgeList at fixed position 36 and passed on as title, imgPath and content
 * extras.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.entity.BackupRecord;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;

final class CerebralHemorrhageKnowledgeDetailListener implements DialogInterface.OnClickListener {
	final PersonalEmergencyKnowledgeActivity activity;

	CerebralHemorrhageKnowledgeDetailListener(PersonalEmergencyKnowledgeActivity activity) {
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent intent = new Intent(activity, DetailInfoActivity.class);
		BackupRecord record = (BackupRecord) activity.knowledgeList
				.get(36);
		intent.putExtra("title", record.title);
		// The record's value goes out under imgPath and its label under content, and the list must
		// have an entry at position 36.
		intent.putExtra("imgPath", record.value);
		intent.putExtra("content", record.label);
		activity.startActivity(intent);
	}
}
