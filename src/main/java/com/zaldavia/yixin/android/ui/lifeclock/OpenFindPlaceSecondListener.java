/*
 * Click listener that opens the same place search screen with the same extra value 3. It awaits
 * the result under request code 2 so the caller can tell it apart from the first picker's code 1.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;

final class OpenFindPlaceSecondListener implements View.OnClickListener {

    private final LifeStartClockActivity activity;

    OpenFindPlaceSecondListener(LifeStartClockActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, FindPlaceNUIActivity.class);
        int tag = 3;
        intent.putExtra("get_pid_cityid_areaid", tag);
        this.activity.startActivityForResult(intent, 2);
    }
}
