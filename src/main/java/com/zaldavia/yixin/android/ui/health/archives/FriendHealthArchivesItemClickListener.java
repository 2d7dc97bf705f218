/*
 * Opens one of six health-archive screens for a friend, chosen by the tapped row position. The
 * friend's uid is passed through the activity's shared bundle bd, and rows 1 to 5 also pass the
 * activity's force value. Each tap builds a fresh intent in the activity's intent field and starts
 * the screen without waiting for a result. Positions past 5 do nothing.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FriendHealthArchivesItemClickListener implements
		AdapterView.OnItemClickListener {
	final FriendHealthArchives activity;

	FriendHealthArchivesItemClickListener(FriendHealthArchives archives) {
		activity = archives;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long id) {
		switch (index) {
		case 0:// 个人详细档案
			// Only uid is put here. Because bd is reused across taps, a force value left by an
			// earlier tap on another row can still go along unless bd has been replaced in
			// between.
			activity.bd.putLong("uid", activity.uid);
			activity.intent = new Intent();
			activity.intent.setClass(activity, FriendHelpDataActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		case 1:// 疾病史
			activity.bd.putLong("uid", activity.uid);
			// Every history row writes the same two keys into the same bundle, uid as a long and
			// force as an int, overwriting the values from any earlier tap.
			activity.bd.putInt("force", activity.force);
			activity.intent = new Intent();
			activity.intent.setClass(activity, DiseaseHistoryActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		case 2:// 用药史
			activity.bd.putLong("uid", activity.uid);
			activity.bd.putInt("force", activity.force);
			activity.intent = new Intent();
			activity.intent.setClass(activity, DrugUsedHistoryActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		case 3:// 手术史
			activity.bd.putLong("uid", activity.uid);
			activity.bd.putInt("force", activity.force);
			activity.intent = new Intent();
			activity.intent.setClass(activity, SurgeryHistoryActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		case 4:// 家族疾病史
			activity.bd.putLong("uid", activity.uid);
			activity.bd.putInt("force", activity.force);
			activity.intent = new Intent();
			activity.intent
					.setClass(activity, FamilyDiseaseHistoryActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		case 5:// 体检记录
			activity.bd.putLong("uid", activity.uid);
			activity.bd.putInt("force", activity.force);
			activity.intent = new Intent();
			activity.intent.setClass(activity, BodyCheckRecordActivity.class);
			activity.intent.putExtras(activity.bd);
			activity.startActivity(activity.intent);
			break;
		}
	}

}
