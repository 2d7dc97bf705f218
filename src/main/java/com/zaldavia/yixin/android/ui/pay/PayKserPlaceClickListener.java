/*
 * Click handler that opens FindPlaceNUIActivity from PayKserMainActivity for a result, passing
 * mode value 3 under the get_pid_cityid_areaid extra.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;

final class PayKserPlaceClickListener implements View.OnClickListener {
    final PayKserMainActivity activity;

    PayKserPlaceClickListener(PayKserMainActivity payKserMainActivity) {
        this.activity = payKserMainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, FindPlaceNUIActivity.class);
        intent.putExtra("get_pid_cityid_areaid", 3);
        // Request code 12 is what the activity's onActivityResult receives back, so the result
        // handling there must check the same number.
        this.activity.startActivityForResult(intent, 12);
    }
}
