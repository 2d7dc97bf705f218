package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldavia.yixin.android.ui.health.archives.FriendHealthArchives;

/**
 * 查看预约患者的健康档案
 */
final class DoctorAppointRecordItemDetailArchivesClickListener implements View.OnClickListener {
	final DoctorAppointRecordItemDetailActivity activity;

	DoctorAppointRecordItemDetailArchivesClickListener(DoctorAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, FriendHealthArchives.class);
		Bundle bundle = new Bundle();
		bundle.putInt("force", 1);
		bundle.putLong("uid", activity.mRa.id);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
