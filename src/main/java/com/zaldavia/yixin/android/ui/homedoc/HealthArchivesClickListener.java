package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldavia.yixin.android.ui.health.archives.FriendHealthArchives;

/**
 * 查看该服务记录用户的健康档案
 */
final class HealthArchivesClickListener implements View.OnClickListener {
	final HomedocServiceDetailFromRecordActivity activity;

	HealthArchivesClickListener(HomedocServiceDetailFromRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.mRecordOfHomedoc == null) {
			return;
		}
		Intent intent = new Intent(activity, FriendHealthArchives.class);
		Bundle bundle = new Bundle();
		bundle.putInt("force", 1);
		bundle.putLong("uid", activity.mRecordOfHomedoc.id);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
