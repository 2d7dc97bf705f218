/*
 * Opens one of six personal health-archive screens from the tapped row position. Row 0 opens
 * PersonalHelpDataActivity with no extras. Rows 1 to 5 put the activity's uid into its shared
 * bundle and attach that bundle to a fresh intent kept in the activity's intent field. Positions
 * past 5 do nothing, and no screen is started for a result.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PersonalArchivesMainItemClickListener implements
		AdapterView.OnItemClickListener {
	final PersonalArchivesMainActivity activity;

	PersonalArchivesMainItemClickListener(PersonalArchivesMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long id) {
		switch (index) {
		case 0:// 个人详细档案
			// No uid or bundle is attached for this row.
			activity.intent = new Intent(activity,
					PersonalHelpDataActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 1:// 疾病史
			// The bundle is reused, so each put overwrites the uid written by a previous tap.
			activity.bundle.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent.setClass(activity, DiseaseHistoryActivity.class);
			activity.intent.putExtras(activity.bundle);
			activity.startActivity(activity.intent);
			break;
		case 2:// 用药史
			activity.bundle.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent.setClass(activity, DrugUsedHistoryActivity.class);
			activity.intent.putExtras(activity.bundle);
			activity.startActivity(activity.intent);
			break;
		case 3:// 手术史
			activity.bundle.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent.setClass(activity, SurgeryHistoryActivity.class);
			activity.intent.putExtras(activity.bundle);
			activity.startActivity(activity.intent);
			break;
		case 4:// 家族疾病史
			activity.bundle.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent
					.setClass(activity, FamilyDiseaseHistoryActivity.class);
			activity.intent.putExtras(activity.bundle);
			activity.startActivity(activity.intent);
			break;
		case 5:// 体检记录
			activity.bundle.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent.setClass(activity, BodyCheckRecordActivity.class);
			activity.intent.putExtras(activity.bundle);
			activity.startActivity(activity.intent);
			break;
		}
	}

}
