/*
 * Maps the picture source list to actions. Position 0 starts the camera, position 1 opens the
 * album, and any other position is ignored.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;
import android.widget.AdapterView;

final class PhotoSourceItemClickListener implements
        AdapterView.OnItemClickListener {
    final UserConsultingActivity activity;

    PhotoSourceItemClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1,
            int which, long arg3) {
        switch (which) {
        case 0:
            activity.startCamara();
            break;
        case 1:
            activity.startAlbum();
            break;
        default:
            break;
        }
    }
}
