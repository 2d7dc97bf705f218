/*
 * Click listener on the medical-care main screen that sends the broadcast
 * action.open.left.slide.menu to ask for the left slide menu; the receiver of that broadcast does
 * the opening.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class SlideMenuClickListener  implements View.OnClickListener{
    final MedicalCareUserMainNUIActivity activity;

    SlideMenuClickListener(MedicalCareUserMainNUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
    }
    
}
