/*
 * Routes taps in the hosting activity's adapter view by position: 0 to 2 open management screens
 * at once, 3 opens the KSer screen only when the cached version info is recent, and any other
 * position does nothing.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.DocSetAppointmentManageActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingDocManagerActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocManageActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;

final class DocServerItemClickListener implements AdapterView.OnItemClickListener
{
	final DocServerMainActivity activity;
	DocServerItemClickListener(DocServerMainActivity activityArg)
	{
		this.activity = activityArg;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position) {
		case 0:
			// 预约管理
			this.activity.startActivity(new Intent(this.activity, DocSetAppointmentManageActivity.class));
			break;
		case 1:
			// 咨询医生 
			this.activity.startActivity(new Intent(this.activity, ConsultingDocManagerActivity.class));
			break;
		case 2:
			// 家庭医生
			this.activity.startActivity(new Intent(this.activity, HomeDocManageActivity.class));
			break;
		case 3:
			// KSer管理：版本信息超过5分钟未更新时先重新获取
			long interval = System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time");
			if (interval > 5 * 60 * 1000) {
				activity.showProgressDialog(activity.getString(R.string.string_loading), activity.getString(R.string.string_toast_get_version_info));
				// This branch does not open the screen; it starts the refresh with the stored
				// version string, "0" when none is stored, and leaves the progress dialog showing.
				activity.mSettingManager.removeEntry(AppContext.helper.getString("key.kservice.info.version", "0"));
			} else {
				activity.startActivity(new Intent(this.activity, KserManagerActivity.class));
			}
			break;
		}
	}
}
