/*
 * Opens EmergencyKnowledgeDetailActivity for the tapped row of the activity's knowledgeList.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.BackupRecord;

final class EmergencyKnowledgeItemClickListener implements
		AdapterView.OnItemClickListener {
	final EmergencyKnowledgeActivity activity;

	EmergencyKnowledgeItemClickListener(EmergencyKnowledgeActivity emergencyknowledge) {
		activity = emergencyknowledge;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			Intent intent = new Intent(activity,
					EmergencyKnowledgeDetailActivity.class);
			// The position indexes knowledgeList directly, so the row order must match that list.
			BackupRecord backupRecord = (BackupRecord)activity.knowledgeList.get(position);
			intent.putExtra("title", backupRecord.title);
			// The record's value is passed under the key imgPath and its label under the key
			// content.
			intent.putExtra("imgPath", backupRecord.value);
			intent.putExtra("content", backupRecord.label);
			activity.startActivity(intent);
	}
}
