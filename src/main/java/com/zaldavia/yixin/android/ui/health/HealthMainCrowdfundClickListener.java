/*
 * Opens the crowdfunding screen when a dialog button in the health main activity is pressed,
 * starting UserCrowdfundingActivity from that activity with an int extra coming_type of 3.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserCrowdfundingActivity;

final class HealthMainCrowdfundClickListener implements DialogInterface.OnClickListener {
    final HealthMainNUiActivity activity;
    HealthMainCrowdfundClickListener(HealthMainNUiActivity uiActivity) {
        activity = uiActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent(activity, UserCrowdfundingActivity.class);
        it.putExtra("coming_type", 3);
        activity.startActivity(it);
    }
}
