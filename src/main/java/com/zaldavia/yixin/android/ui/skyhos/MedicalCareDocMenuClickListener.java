/*
 * On click, broadcasts the "action.open.left.slide.menu" intent and leaves opening the side menu
 * to whatever receiver is registered for it.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class MedicalCareDocMenuClickListener implements android.view.View.OnClickListener {
    final MedicalCareDocMainNUIActivity activity;

    MedicalCareDocMenuClickListener(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity) {
        super();
        activity = medicalcaredocmainnuiactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent("action.open.left.slide.menu");
        activity.sendBroadcast(intent);
    }
}
