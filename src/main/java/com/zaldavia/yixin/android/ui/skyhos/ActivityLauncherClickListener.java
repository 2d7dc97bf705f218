/*
 * Click handler for the new doctor office screen that passes the activity it was built with to
 * NuiNavigator.openDocTab on every click.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.ui.NuiNavigator;

final class ActivityLauncherClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    ActivityLauncherClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NuiNavigator.openDocTab(this.activity);
    }
}
