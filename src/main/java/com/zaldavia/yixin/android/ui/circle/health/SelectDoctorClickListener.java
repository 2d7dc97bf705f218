/*
 * Click handler that starts HealthCircleInfoDescSelDocActivity from SelectMyFriendsActivity with
 * no extras and without asking for a result.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;

final class SelectDoctorClickListener implements View.OnClickListener {
    final SelectMyFriendsActivity activity;

    SelectDoctorClickListener(SelectMyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, HealthCircleInfoDescSelDocActivity.class));
    }
}
