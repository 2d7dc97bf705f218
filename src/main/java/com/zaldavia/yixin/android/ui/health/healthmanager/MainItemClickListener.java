/*
 * Opens the next screen for a tapped home menu row: 0 opens the measure list, 1 the purpose list
 * and 2 the health circle info screen. Any other position does nothing.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.circle.health.HealthCircleInfoActivity;

final class MainItemClickListener implements AdapterView.OnItemClickListener
{
	final HealthManagerMainActivity activity;

	MainItemClickListener(HealthManagerMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The positions follow the order of the image array in HealthManagerMainActivity.
		switch (position)
		{
		case 0:
			Intent intent = new Intent(activity,
					HealthManagerMeasureActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			Intent intenttwo = new Intent(activity,
					HealthManagerPurposeActivity.class);
			activity.startActivity(intenttwo);
			break;
			
		case 2:
			Intent intentthree = new Intent(activity,HealthCircleInfoActivity.class);
			activity.startActivity(intentthree);
			break;
		}
	}
}
