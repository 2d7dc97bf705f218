package com.zaldavia.yixin.android.ui.alliance;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.utility.AppInstallChecker;

/**
 * When a fixed external package is installed, opens that package's splash activity through an
 * explicit component. Otherwise it hands over to the activity's downLoadApk.
 */
final class ServeEarningsHealthPayClickListener implements android.view.View.OnClickListener
{
    final DocMyServeEarningsActivity activity;

    ServeEarningsHealthPayClickListener(DocMyServeEarningsActivity docmyserveearningsactivity)
    {
        activity = docmyserveearningsactivity;
    }

	@Override
	public final void onClick(View v)
	{
		if(AppInstallChecker.isPackageInstalled(activity,"com.ixredex.healthpay.android"))
		{
			// An explicit ComponentName targets that exact activity, and startActivity throws
			// ActivityNotFoundException if the package lacks it.
			activity.startActivity(new Intent().setComponent(new ComponentName("com.ixredex.healthpay.android",
					"com.ixredex.healthpay.android.ui.launch.SplashActivity")));
		}
		else
		{
			activity.downLoadApk();
		}
	}
}
