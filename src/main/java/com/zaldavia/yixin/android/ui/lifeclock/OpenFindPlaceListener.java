/*
 * Click listener that opens the place search screen with 3 under get_pid_cityid_areaid. It awaits
 * the result under request code 1, which keeps that result apart from the second picker's code 2.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;

final class OpenFindPlaceListener implements View.OnClickListener {

    private final LifeStartClockActivity activity;

    OpenFindPlaceListener(LifeStartClockActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, FindPlaceNUIActivity.class);
        int tag = 3;
        intent.putExtra("get_pid_cityid_areaid", tag);
        this.activity.startActivityForResult(intent, 1);
    }
}
