/*
 * Maps the position of a tapped item to one of eight health screens and launches it. Each case
 * first stores the new Intent in the activity's intent field, so afterwards that field holds the
 * last launched intent. Positions outside 0 to 7 do nothing.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.DiseaseInspectionMainActivity;
import com.zaldavia.yixin.android.ui.health.healthmanager.HealthManagerMainActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.HealthPreserveMainActivity;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthSelfTestMainActivity;
import com.zaldavia.yixin.android.ui.health.healthtarget.HealthPhysicalTargetActivity;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.LifeSafeguardMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.LifeClockMainActivity;

/**
 * The switch uses adapter positions, so the order of the items in the adapter must match the case
 * order; moving an item changes which screen it opens.
 */
final class HealthMainItemClickListener implements AdapterView.OnItemClickListener
{
	final HealthMainActivity activity;
	/**
	 * The activity is both the launch context and the owner of the shared intent field written
	 * below.
	 */
	HealthMainItemClickListener(HealthMainActivity activityArg)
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
			//生命时钟
			activity.intent = new Intent(activity, LifeClockMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 1:
			//个人档案
			activity.intent = new Intent(activity, PersonalArchivesMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 2:
			//生活安全
			activity.intent = new Intent(activity, LifeSafeguardMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 3:
			//自我测试
			activity.intent = new Intent(activity, HealthSelfTestMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 4:
			//疾病检查
			activity.intent = new Intent(activity, DiseaseInspectionMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 5:
			//健康管理
			activity.intent = new Intent(activity, HealthManagerMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 6:
			//身体指标
			activity.intent = new Intent(activity, HealthPhysicalTargetActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 7:
			//健康保健
			activity.intent = new Intent(activity, HealthPreserveMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		}
	}
}
